/*
 * Collects the package name of every installed package on the shared pool and hands the whole list
 * to the listener in one call. Work starts from the constructor, and the callback runs on the
 * worker thread.
 */
package com.dalvevan.clean.speed.highcleaner.device.ram;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dalvevan.clean.speed.highcleaner.device.helper.ExecutorController;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

public class GetPackagesNames {

    private List<AndroidAppProcess> processes;
    private int index;
    private Context context;
    private RamManager.PackagesStrLoadedListener mListener;


    public GetPackagesNames(final Context context, final RamManager.PackagesStrLoadedListener listener) {
        this.context = context;
        mListener = listener;
        ExecutorController.getInstance().execute(() -> doInBackground());
    }


    protected void doInBackground() {
        // Flags 0 asks for basic package info only, enough for the names.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        List<String> packages = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfoList) {
            packages.add(packageInfo.packageName);
        }
        mListener.onPackageLoaded(packages);
    }
}
