/*
 * Builds each row of the offer list in code. A row has an alternating background, an icon, the
 * decoded title, a small read-only star bar and an install button; the row and the button both
 * open the offer's click URL. Icons are fetched with ImageLoader the first time a position is
 * shown, and their bytes are kept in imageArrayList by position so later rebuilds decode from
 * memory. View ids for the RelativeLayout rules come from a shared counter in
 * customGenerateViewId.
 */
package com.lantano.bestapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantano.bestapps.analitycs.Analytics;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("ALL")
class ListAdapter extends ArrayAdapter<String> {
    private final Context context;
    @SuppressWarnings("ConstantConditions")
    private final ArrayList<OfferModel> offerModelArrayList;
    /**
     * Parallel to offerModelArrayList: slot i holds the downloaded bytes for offer i, or null
     * until its load completes.
     */
    private final ArrayList<byte[]> imageArrayList = new ArrayList<>();
    /**
     * Chosen by position parity: even rows are white and odd rows are light grey.
     */
    private final int[] colors = new int[]{ 0xFFFFFFFF,  0xFFEEEEEE};
    /**
     * Static, so every adapter and every row draws from one sequence starting at 1.
     */
    private static final AtomicInteger nextGeneratedId = new AtomicInteger(1);


    public ListAdapter(Context context, ArrayList<OfferModel> data) {
        // The -1 resource is never inflated, because getView is overridden and builds its own
        // views.
        super(context, -1);
        this.context = context;
        this.offerModelArrayList = data;

        // Adds one null slot per offer so that get and set by position on imageArrayList stay in
        // range.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                imageArrayList.add(null);
            }
        }
    }

    @Override
    public int getCount() {
        // The row count comes from the offer list; the String element type of ArrayAdapter is not
        // used.
        return offerModelArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new row on every call without reusing convertView, so any state that must survive
     * scrolling lives in imageArrayList.
     */
    @SuppressLint("ResourceAsColor")
    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        final OfferModel offer = offerModelArrayList.get(position);
        RelativeLayout item = new RelativeLayout(context);
        item.setBackgroundColor(colors[position % colors.length]);
        RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ImageView icon = new ImageView(context); //img icon
        icon.setId(customGenerateViewId());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The cast applies to density alone. At density 1.5 the padding is 1*10 = 10 px, while the
        // icon size below casts the product: (int)(1.5*64) = 96 px.
        icon.setPadding((int) displayMetrics.density * 10, (int) displayMetrics.density * 10, (int) displayMetrics.density * 10, (int) displayMetrics.density * 10);
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams((int) (displayMetrics.density * 64), (int) (displayMetrics.density * 64));
        item.addView(icon, iconLayoutParams);
        ImageView installButton = new ImageButton(context); //img action
        installButton.setId(customGenerateViewId());
        RelativeLayout.LayoutParams installButtonLayoutParams = new RelativeLayout.LayoutParams((int) (displayMetrics.density * 90), (int) (displayMetrics.density * 40));
        installButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        installButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        installButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        installButton.setImageDrawable(Drawables.INSTALL.decodeImage(context));
        installButton.setBackgroundResource(0);
        installButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends a CLICK event, then opens the trimmed click URL with ACTION_VIEW. Any
                // exception, such as no app being able to handle the URI, is swallowed.
                try {
                    (new Analytics()).sendEvent(context, "CLICK");
                    Uri uri = Uri.parse(offer.getClickUrl().trim());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        item.addView(installButton, installButtonLayoutParams);
        LinearLayout middleLinearLayout = new LinearLayout(context); // middle LinearLayout
        RelativeLayout.LayoutParams middleLinearLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        middleLinearLayout.setOrientation(LinearLayout.VERTICAL);
        middleLinearLayout.setPadding(0, (int) displayMetrics.density * 5, (int) displayMetrics.density * 15, (int) displayMetrics.density * 5);
        middleLinearLayoutLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // These rules place the text column between the icon and the button, and they depend on
        // the ids set on both views above.
        middleLinearLayoutLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        middleLinearLayoutLayoutParams.addRule(RelativeLayout.LEFT_OF, installButton.getId());
        TextView appTitle = new TextView(context); // text title
        RelativeLayout.LayoutParams appTitleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        appTitle.setTextColor(Color.BLACK);
        appTitle.setTextSize(16);
        appTitle.setSingleLine(true);

        // The title is parsed as HTML, so entities such as &amp; display decoded.
        appTitle.setText(Html.fromHtml(offer.getAppTitle()));

        middleLinearLayout.addView(appTitle, appTitleLayoutParams);
        RatingBar ratingBar = new RatingBar(context, null,
                android.R.attr.ratingBarStyleSmall);
        RelativeLayout.LayoutParams ratingBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        middleLinearLayoutLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        middleLinearLayoutLayoutParams.addRule(RelativeLayout.LEFT_OF, installButton.getId());
        ratingBar.setNumStars(5);
        ratingBar.setIsIndicator(true);
        ratingBar.setStepSize(0.5f);
        // getRandomNum(3, 5) gives 3, 4 or 5, so the rating passed is 3.5, 4.5 or 5.5, drawn anew
        // each time the row is built.
        ratingBar.setRating(getRandomNum(3, 5) + 0.5f);
        middleLinearLayout.addView(ratingBar, ratingBarLayoutParams);
        item.addView(middleLinearLayout, middleLinearLayoutLayoutParams);
        // With no cached bytes, start a download whose callback caches and shows the icon;
        // otherwise decode the cached bytes directly.
        if (imageArrayList.get(position) == null) {
            ImageLoader imageLoader = new ImageLoader(new ImageLoaderListener() {
                @Override
                public void onImagesLoadCompleted(byte[] image, ImageView imageView) {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPurgeable = true;
                    // Decodes at a quarter of the width and height, e.g. a 256x256 icon becomes
                    // 64x64.
                    options.inSampleSize = 4;
                    Bitmap imageIcon = BitmapFactory.decodeByteArray(image, 0, image.length, options);
                    // Caching under the captured position lets later builds of this row skip the
                    // download. A rebuild before completion starts another load.
                    imageArrayList.set(position, image);
                    imageView.setImageBitmap(imageIcon);
                }

                @Override
                public void onImagesLoadFail() {

                }
            });
            // Must be set before execute, because onPostExecute passes this view to the callback.
            imageLoader.setImageViewDest(icon);
            imageLoader.execute(offer.getIconUrl());
        } else {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inSampleSize = 4;
            byte[] image = imageArrayList.get(position);
            icon.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length, options));

        }

        // The whole row opens the offer in the same way as the install button.
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    (new Analytics()).sendEvent(context, "CLICK");
                    Uri uri = Uri.parse(offer.getClickUrl().trim());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        RelativeLayout root = new RelativeLayout(context);
        // The root carries AbsListView params, so the list sizes the row to full width and to its
        // content height.
        root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        root.addView(item, itemLayoutParams);
        return root;
    }

    /**
     * Lock-free: reads the counter, computes the successor and retries if another thread changed
     * it first. On success it returns the value read and leaves the successor stored.
     */
    private int customGenerateViewId() {
        for (; ; ) {
            final int result = nextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // E.g. a result of 0x00FFFFFF returns 0x00FFFFFF and stores 1.
            if (newValue > 0x00FFFFFF)
                newValue = 1; // Roll over to 1, not 0.
            if (nextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    private int getRandomNum(int min, int max) {
        // Inclusive at both ends: min 3 and max 5 give range 3, nextInt(3) yields 0..2, so the
        // result is 3..5.
        int range = max - min + 1;
        return new Random().nextInt(range) + min;
    }
}
