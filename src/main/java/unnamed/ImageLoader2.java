package unnamed;

import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.gartenix.treasure.utils.App;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoader2 {

    /**
     * Width and height go into the request as the target size. The new controller is built with
     * the view's current one and then replaces it.
     */
    public static void loadUrl(SimpleDraweeView draweeView, String imageUrl, int width, int height) {
        rk request = rl.a(Uri.parse(imageUrl))
                .a(new nx(width, height))
                .n();

        DraweeController controller = com.facebook.drawee.backends.pipeline.c.a()
                .b(request)
                .a(draweeView.getController())
                .a(new ka())
                .k();
        draweeView.setController(controller);
    }

    public static void loadResource(SimpleDraweeView draweeView, @DrawableRes int resId, int width, int height) {
        rk request = rl.a(Uri.parse("res://" + App.getAppContext().getPackageName() + "/" + resId))
                .a(new nx(width, height))
                .n();

        DraweeController controller = com.facebook.drawee.backends.pipeline.c.a()
                .b(request)
                .a(draweeView.getController())
                .a(new ka())
                .k();
        draweeView.setController(controller);
    }

}
