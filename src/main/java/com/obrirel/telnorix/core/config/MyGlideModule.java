package com.obrirel.telnorix.core.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Registry;

import java.io.InputStream;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Glide;

/**
 * Glide setup: default request options, memory cache and disk cache.
 */
public class MyGlideModule extends AppGlideModule {
    /**
     * Requires API 19 because isLowRamDevice() is not available earlier. Sets the default request
     * options, a 20 MB memory cache and a disk cache five times that size.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder){
        // If anything in this block throws, the log level and default request options may be left
        // unset. The cache setup below still runs.
        try {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            boolean lowRam;
            // A device flagged as low-RAM always counts as low memory. Otherwise the system's
            // current lowMemory flag decides, so the decode format can differ from one launch to
            // the next.
            if(activityManager.isLowRamDevice()) {
                lowRam = true;
            }else{
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memInfo);
                lowRam = memInfo.lowMemory;
            }


            // Default RequestOptions
            RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)      // Auto cache all resource
                .format(lowRam? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);    // Set decode format based on available memory


            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                options = options.disallowHardwareConfig();
            }
            options = options.lock();    // prevent request option changing

            builder.setLogLevel(Log.ERROR);
            builder.setDefaultRequestOptions(options);
        }catch (Throwable ignored){ }
        // INTERNAL CACHE ( MEMORY CACHE SPACE )
        int internalCacheSizeInBytes = 20 * 1024 * 1024; // 20 MB
        // 20 * 1024 * 1024 = 20,971,520 bytes. The disk cache below gets five times this:
        // 104,857,600 bytes (100 MB).
        builder.setMemoryCache(new LruResourceCache(internalCacheSizeInBytes));
        // DISK CACHE - 5x the memory cache
        int externalCacheSizeInBytes = internalCacheSizeInBytes * 5;
        // Disk cache in the app's internal cache dir
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,"cacheTelnorix",externalCacheSizeInBytes));

        // External storage when mounted, otherwise the internal cache dir
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context.getExternalCacheDir() != null){
            // The cache folder sits in the app's external cache dir, named cacheTelnorix.
            String externalCachePath = context.getExternalCacheDir().getAbsolutePath()+"/"+"cacheTelnorix" ;
            builder.setDiskCache(new DiskLruCacheFactory(externalCachePath, externalCacheSizeInBytes));
        }else{
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context,"cacheTelnorix",externalCacheSizeInBytes));
        }
        builder.setLogLevel(Log.ERROR);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Lets requests whose model is GlideUrl be loaded as an InputStream
        // through OkHttpUrlLoader.Factory.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // With manifest parsing off, Glide does not look up GlideModule entries in
        // AndroidManifest, so only this module's setup applies.
        return false;
    }
}
