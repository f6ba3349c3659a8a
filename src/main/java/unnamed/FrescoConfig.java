package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import okhttp3.OkHttpClient;

public class FrescoConfig {
    private static oh imagePipelineConfig;
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * This is one third of the VM heap limit in bytes; a 192 MB limit gives 64 MB.
     */
    public static final int memoryCacheSize = maxMemory / 3;

    /**
     * The config is built on the first call only. Later calls return the cached config and ignore
     * their arguments.
     */
    public static oh createConfig(Context context, OkHttpClient okHttpClient) {
        if (imagePipelineConfig == null) {
            oh.a builder = mm.a(context, okHttpClient);
            builder.a(new mn(okHttpClient));
            configureCache(builder, context);
            imagePipelineConfig = builder.a();
        }
        return imagePipelineConfig;
    }

    private static void configureCache(oh.a imagePipelineConfig, Context context) {
        // memoryCacheSize fills the first and third slots, and the other three are
        // Integer.MAX_VALUE.
        final nm memoryCacheParam = new nm(memoryCacheSize,
                Integer.MAX_VALUE,
                memoryCacheSize,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);
        imagePipelineConfig.a(new il() {
            @Override
            public Object b() {
                return getMemoryCacheParams();
            }

            public nm getMemoryCacheParams() {
                return memoryCacheParam;
            }
        })
                .a(true)
                .a(he.a(context)
                        .a(getDiskCacheDir(context))
                        .a("imagepipeline_cache")
                        .a(314572800L)
                        .a());

    }

    /**
     * From API 8 up this returns the app's external cache dir. Otherwise the same path is built
     * under external storage and created if absent.
     */
    public static File getDiskCacheDir(Context context) {
        if (hasExternalCacheDir()) {
            return context.getExternalCacheDir();
        }

        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return getCacheFile(Environment.getExternalStorageDirectory().getPath() + cacheDir, "");
    }

    public static boolean hasExternalCacheDir() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * cacheDir is created when missing, and the returned File is uniqueName resolved inside it.
     */
    public static File getCacheFile(String cacheDir, String uniqueName) {
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(cacheDir, uniqueName);
    }

}
