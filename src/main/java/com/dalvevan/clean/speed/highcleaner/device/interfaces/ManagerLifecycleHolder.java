/*
 * Lets a host class hand out its RamManager and StorageManager to callers through one shared
 * interface.
 */
package com.dalvevan.clean.speed.highcleaner.device.interfaces;

import com.dalvevan.clean.speed.highcleaner.device.ram.RamManager;
import com.dalvevan.clean.speed.highcleaner.device.storage.StorageManager;

public interface ManagerLifecycleHolder {
    RamManager getRamManager();

    StorageManager getStorageManager();
}
