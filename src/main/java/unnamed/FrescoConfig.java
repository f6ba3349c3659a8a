/*
 * Builds one Fresco image pipeline configuration that fetches images through a given OkHttp
 * client. It caps the memory cache and puts the disk cache under the external cache directory.
 * createConfig builds the configuration on its first call and stores it in a static field, so
 * later calls return that same object whatever context and client they pass.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

import okhttp3.OkHttpClient;

public class FrescoConfig {
    private static ImagePipelineConfig imagePipelineConfig;
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * Sets the memory cache to a third of the maximum heap. For example, a 192 MB heap gives 64
     * MB.
     */
    public static final int memoryCacheSize = maxMemory / 3;

    public static ImagePipelineConfig createConfig(Context context, OkHttpClient okHttpClient) {
        if (imagePipelineConfig == null) {
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient);
            builder.setNetworkFetcher(new OkHttpNetworkFetcher(okHttpClient));
            configureCache(builder, context);
            imagePipelineConfig = builder.build();
        }
        return imagePipelineConfig;
    }

    private static void configureCache(ImagePipelineConfig.Builder builder, Context context) {
        // Limits the total cache size and the eviction queue size to memoryCacheSize, and leaves
        // the entry counts and the size of a single entry at Integer.MAX_VALUE.
        final MemoryCacheParams memoryCacheParam = new MemoryCacheParams(memoryCacheSize,
                Integer.MAX_VALUE,
                memoryCacheSize,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);
        // The supplier returns the same params object on every call, so the limits never change
        // after start-up.
        builder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return getMemoryCacheParams();
            }

            public MemoryCacheParams getMemoryCacheParams() {
                return memoryCacheParam;
            }
        })
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(getDiskCacheDir(context))
                        .setBaseDirectoryName("imagepipeline_cache")
                        .setMaxCacheSize(314572800L)
                        .build());

    }

    public static File getDiskCacheDir(Context context) {
        // The check passes from API level 8 on, so the fallback below runs only on older devices.
        if (hasExternalCacheDir()) {
            return context.getExternalCacheDir();
        }

        // The fallback builds the package's cache path under the external storage root and creates
        // it if it is missing.
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return getCacheFile(Environment.getExternalStorageDirectory().getPath() + cacheDir, "");
    }

    public static boolean hasExternalCacheDir() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static File getCacheFile(String cacheDir, String uniqueName) {
        File file = new File(cacheDir);
        if (!file.exists()) {
            // The return value of mkdirs is not checked, so a directory that cannot be created is
            // not reported.
            file.mkdirs();
        }
        return new File(cacheDir, uniqueName);
    }

}
