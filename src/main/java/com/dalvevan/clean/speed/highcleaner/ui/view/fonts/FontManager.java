package com.dalvevan.clean.speed.highcleaner.ui.view.fonts;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the app's assets by asset path and keeps each one once loaded.
 * The application hands it the assets at start.
 */
public class FontManager {
    private static final FontManager INSTANCE = new FontManager();

    private final Map<String, Typeface> fonts = new HashMap<>();
    private AssetManager assets;

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public void init(AssetManager assets) {
        this.assets = assets;
    }

    /**
     * Null when the asset is missing or cannot be read as a font.
     */
    public synchronized Typeface getFont(String assetName) {
        Typeface typeface = fonts.get(assetName);
        if (typeface == null && assets != null) {
            try {
                typeface = Typeface.createFromAsset(assets, assetName);
                fonts.put(assetName, typeface);
            } catch (RuntimeException e) {
                Log.d("FontManager", "no font asset " + assetName);
            }
        }
        return typeface;
    }
}
