/*
 * Static helpers for the app: a cached typeface, decoding bitmaps from assets, resizing selected
 * and unselected RecyclerView image items, opening store pages, and checking connectivity.
 */
package com.cylatra.application;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylatra.template.R;

import java.io.IOException;
import java.io.InputStream;

public class Util {

    /**
     * Created on the first getAppTypeface call and shared afterwards.
     */
    private static Typeface sTypeface;

    public final static boolean DEBUG = false;
    public static final boolean ALTERNATIVE = false;
    public final static String BASE_URL = "http://wallpapers.example/apps/";

    public final static String MARKET_ACCOUNT = "market://search?q=pub:Sample Studio";

    /**
     * The first call loads font.ttf from that context's assets; later calls return the cached
     * instance whatever context is passed.
     */
    public static Typeface getAppTypeface(Context context){
        if(sTypeface==null){
            sTypeface = Typeface.createFromAsset(context.getAssets(), "font.ttf");
        }
        return sTypeface;
    }

    /**
     * Try-with-resources closes the stream. A missing asset's IOException becomes an unchecked
     * IllegalStateException, and decodeStream returns null when the data can't be decoded.
     */
    public static Bitmap loadBitmap(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The cast means the view must be a RecyclerView item. Start and end margins are also set on
     * API 17 and above so right-to-left layouts get the same spacing.
     */
    public static void makeItemNormal(final ImageView iv){
        iv.setSelected(false);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = (int)iv.getContext().getResources().getDimension(R.dimen.item_normal);
        params.height = (int)iv.getContext().getResources().getDimension(R.dimen.item_normal);
        RecyclerView.LayoutParams prv = (RecyclerView.LayoutParams) params;
        int margin = (int)iv.getContext().getResources().getDimension(R.dimen.item_margin_normal);
        prv.setMargins(margin, margin, margin, margin);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            prv.setMarginStart(margin);
            prv.setMarginEnd(margin);
        }
        iv.requestLayout();
    }

    /**
     * Mirrors makeItemNormal with the selected size and margin, so switching between the two only
     * changes dimensions and the selected state.
     */
    public static void makeItemSelected(final ImageView iv){
        iv.setSelected(true);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = (int)iv.getContext().getResources().getDimension(R.dimen.item_selected);
        params.height = (int)iv.getContext().getResources().getDimension(R.dimen.item_selected);
        RecyclerView.LayoutParams prv = (RecyclerView.LayoutParams) params;
        int margin = (int)iv.getContext().getResources().getDimension(R.dimen.item_margin_selected);
        prv.setMargins(margin, margin, margin, margin);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            prv.setMarginStart(margin);
            prv.setMarginEnd(margin);
        }
        iv.requestLayout();
    }

    public static void openMarketApp(Context context, String packageName){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets this work with a non-activity context. If no app handles market URIs,
        // startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openMarketAccount(Context context){
        openMarketAccount(context, MARKET_ACCOUNT);
    }

    public static void openMarketAccount(Context context, String account){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(account));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then returns null,
     * or when that network is not connected.
     */
    public static boolean hasInternet(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
}
