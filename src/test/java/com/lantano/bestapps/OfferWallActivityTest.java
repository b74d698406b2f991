/*
 * Robolectric tests that open the offer-wall activity against an in-process HTTP server and check
 * the list rows, the log, the started intents and what the server recorded. serve() points the app
 * at a server through the offerwall.url property and keeps it for tearDown. openWall() builds the
 * activity and drains its AsyncTasks so that fetched data is on screen before any assertion.
 * tearDown resets the static logging switch and the property, so no test inherits another's state.
 */
package com.lantano.bestapps;

import static com.lantano.bestapps.StartOfferWall.runTasks;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calldorado.android.ui.SettingsActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import offerwall.OfferWallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OfferWallActivityTest {

    /**
     * Every server a test starts, including ones it already stopped, so tearDown can stop them
     * all.
     */
    private final List<OfferWallServer> servers = new ArrayList<>();

    @After
    public void tearDown() {
        // The switch is static, and loggingSwitch expects it to start off.
        LantanoOfferLog.setLoggable(false);
        System.clearProperty("offerwall.url");
        servers.forEach(OfferWallServer::stop);
    }

    /** Starts a stand-in serving the given data and points the app at it. */
    private OfferWallServer serve(String offersFile) throws Exception {
        OfferWallServer server = new OfferWallServer(offersFile);
        servers.add(server);
        // Each call overwrites the property, so the app talks to the most recently served file.
        System.setProperty("offerwall.url", server.base());
        return server;
    }

    private OfferWallServer serveText(String data) throws Exception {
        Path file = Files.createTempFile("offers", ".json");
        file.toFile().deleteOnExit();
        // Files.writeString returns the temp path, so arbitrary text, even malformed JSON, can be
        // served as the offers.
        return serve(Files.writeString(file, data).toString());
    }

    private static Activity openWall() throws Exception {
        Activity activity = Robolectric.buildActivity(LantanoOfferWallActivity.class).setup().get();
        // setup() runs the lifecycle through resume, which queues the offer fetch. runTasks then
        // waits for it and runs its onPostExecute.
        runTasks();
        return activity;
    }

    /** The row's inner layout: icon, install button, then title and rating. */
    private static ViewGroup row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row each call.
        return (ViewGroup) ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0);
    }

    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LantanoOfferLog")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void opensTheWall() throws Exception {
        OfferWallServer server = serve(OfferWallServer.OFFERS);
        Activity activity = openWall();

        assertTrue(activity.findViewById(R.id.listView1) instanceof ListView);
        assertNotNull(activity.findViewById(R.id.calldoradoSettings));
        assertTrue(server.events.contains("HOME"));
        assertTrue(server.requests.contains("/SDK/app.php"));
    }

    @Test
    public void showsTheOffers() throws Exception {
        OfferWallServer server = serve(OfferWallServer.OFFERS);
        ListView list = openWall().findViewById(R.id.listView1);
        // Drawing the rows queues the icon fetches, so a second drain is needed before the icons
        // exist.
        runTasks();

        String[] titles = {"Photo & Video Editor", "Weather Now", "Puzzle Quest"};
        String[] icons = {"red.png", "blue.png", "orange.png"};
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            ViewGroup item = row(list, i);
            ViewGroup middle = (ViewGroup) item.getChildAt(2);
            assertEquals(titles[i], ((TextView) middle.getChildAt(0)).getText().toString());
            assertTrue(((RatingBar) middle.getChildAt(1)).getRating() >= 3.5f);
            assertEquals(R.drawable.install, shadowOf(((ImageView) item.getChildAt(1)).getDrawable()).getCreatedFromResId());
            // Rows alternate by position: 0 and 2 are white and 1 is 0xFFEEEEEE.
            assertEquals(i % 2 == 0 ? Color.WHITE : 0xFFEEEEEE, ((ColorDrawable) item.getBackground()).getColor());
            // Drawn again, the row takes the adapter's copy of the icon at once.
            BitmapDrawable icon = (BitmapDrawable) ((ImageView) item.getChildAt(0)).getDrawable();
            // The bitmap must have been decoded from exactly the bytes of the served PNG.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/offerwall/icons", icons[i])),
                    shadowOf(icon.getBitmap()).getCreatedFromBytes());
        }
        runTasks();
        // Row 0 is built again here and after the drain, yet red.png was requested only once.
        // startsWith also counts any request that adds a query string.
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("/SDK/icons/red.png")).count());
    }

    @Test
    public void serverFailureLeavesTheListEmpty() throws Exception {
        OfferWallServer stopped = serve(OfferWallServer.OFFERS);
        // The property still names this server's port, so the first case finds nothing listening.
        stopped.stop();
        LantanoOfferLog.setLoggable(true);
        // Unreachable, then an empty body, bad JSON, no offers and an offer without an icon.
        String[] answers = {null, "", "{\"offer\": [", "{\"offer\": []}",
                "{\"offer\": [{\"name\": \"A\", \"click\": \"https://a.example\"}]}"};
        for (String answer : answers) {
            // Each non-null answer starts a new server whose address replaces the last one.
            if (answer != null) {
                serveText(answer);
            }
            // Logs are cleared each round, so the check sees only this opening.
            ShadowLog.clear();
            ListView list = openWall().findViewById(R.id.listView1);

            assertNull(list.getAdapter());
            // The message names the failing case, and "null" stands for the unreachable server.
            assertTrue(String.valueOf(answer), logged().contains("Unknown error retrieving offers"));
        }
    }

    @Test
    public void loggingSwitch() throws Exception {
        // Stopping at once leaves nothing to load, so with logging off nothing at all may be
        // logged.
        serve(OfferWallServer.OFFERS).stop();
        ShadowLog.clear();
        openWall();
        assertEquals(List.of(), logged());

        LantanoOfferLog.setLoggable(true);
        // Two calls with only one expected line show that the version is logged once, not on every
        // call.
        LantanoOfferLog.setLoggable(true);
        assertEquals(List.of("LantanoOfferLog version 2.0.4/204"), logged());
    }

    @Test
    public void opensAnOffer() throws Exception {
        OfferWallServer server = serve(OfferWallServer.OFFERS);
        Activity activity = openWall();
        ViewGroup item = row(activity.findViewById(R.id.listView1), 1);

        // Tapping the row and tapping its install button must both open row 1's store link.
        for (View tapped : new View[]{item, item.getChildAt(1)}) {
            tapped.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://store.example/apps/weather-now", intent.getDataString());
        }
        // The click events go out on AsyncTasks, so they are drained before the count. Two taps
        // give two CLICK events.
        runTasks();
        assertEquals(2, server.events.stream().filter("CLICK"::equals).count());
    }

    @Test
    public void opensCalldoradoSettings() throws Exception {
        serve(OfferWallServer.OFFERS);
        Activity activity = openWall();

        activity.findViewById(R.id.calldoradoSettings).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must be exactly these three, with no others added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, intent.getFlags());
        // Building the settings activity from the intent shows that it resolves and starts.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        TextView screen = (TextView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Calldorado settings (stand-in)", screen.getText().toString());
    }
}
