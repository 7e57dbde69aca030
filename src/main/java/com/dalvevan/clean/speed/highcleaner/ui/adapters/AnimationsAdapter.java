/*
 * Wraps any RecyclerView adapter so that its items slide in from the bottom, with the animation
 * shortened to 100 milliseconds.
 */
package com.dalvevan.clean.speed.highcleaner.ui.adapters;

import android.support.v7.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

public class AnimationsAdapter extends SlideInBottomAnimationAdapter {
  public AnimationsAdapter(RecyclerView.Adapter adapter) {
    super(adapter);
    setDuration(100);
  }
}
