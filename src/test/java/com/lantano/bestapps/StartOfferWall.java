package com.lantano.bestapps;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import offerwall.OfferWallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, here in Robolectric, against the offer-wall stand-in on
 * 127.0.0.1, and prints what the screen shows. Run it with: mvn -q test -Dtest=StartOfferWall
 */
@RunWith(RobolectricTestRunner.class)
public class StartOfferWall {

    /**
     * Lets the AsyncTasks queued so far finish, then runs their onPostExecute on the main looper.
     */
    static void runTasks() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
        latch.await(10, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        OfferWallServer server = new OfferWallServer(OfferWallServer.OFFERS);
        System.setProperty("offerwall.url", server.base());
        Activity activity = Robolectric.buildActivity(LantanoOfferWallActivity.class).setup().get();
        runTasks(); // the offers and HOME; drawing the rows then queues the icon fetches
        runTasks();
        ListView list = activity.findViewById(R.id.listView1);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            ViewGroup middle = (ViewGroup) item.getChildAt(2);
            ImageView icon = (ImageView) item.getChildAt(0);
            System.out.printf("%s | rating %.1f of 5 | icon %s%n", ((TextView) middle.getChildAt(0)).getText(),
                    ((RatingBar) middle.getChildAt(1)).getRating(), icon.getDrawable() instanceof BitmapDrawable ? "loaded" : "missing");
        }
        System.out.println("The offer-wall stand-in received: " + server.requests);
        server.stop();
    }
}
