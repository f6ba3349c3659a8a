/*
 * Points Fresco drawee views at an image, either a URL or one of the app's drawable resources, and
 * asks the image pipeline to decode it at a given size.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.gartenix.treasure.utils.App;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Static helpers only. Each call replaces the view's controller, so the last call on a view
 * decides what it shows.
 */
public class ImageLoader {

    /**
     * Width and height go into the request as the target size. The new controller is built with
     * the view's current one and then replaces it.
     */
    public static void loadUrl(SimpleDraweeView draweeView, String imageUrl, int width, int height) {
        // ResizeOptions lets the pipeline downsample a large image toward width by height pixels
        // before display, which saves memory; it does not crop or stretch.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        // Passing the old controller lets Fresco reuse it instead of allocating a new one. The
        // empty BaseControllerListener adds no behaviour.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        draweeView.setController(controller);
    }

    /**
     * The image is requested at width by height, the same request loadUrl builds.
     */
    public static void loadResized(SimpleDraweeView draweeView, String imageUrl, int width, int height) {
        loadUrl(draweeView, imageUrl, width, height);
    }

    public static void loadResource(SimpleDraweeView draweeView, @DrawableRes int resId, int width, int height) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("res://" + App.getAppContext().getPackageName() + "/" + resId))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        // Built the same way as in loadUrl, so a resource image also reuses the view's existing
        // controller.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        draweeView.setController(controller);
    }

}
