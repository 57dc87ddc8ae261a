/*
 * Shows a full-screen image ad. loadAd reads a developer id and an app name from the manifest
 * meta-data and asks the shared ImageLoader for an ad image keyed by both. When the image arrives,
 * the callback stores it in a static field and starts this activity. onCreate then builds its
 * layout in code: a top bar with a close button, and an image view showing the stored bitmap. The
 * close button finishes the activity, while tapping the image opens a browser link built from the
 * same id and name and then finishes; initAd configures the loader and must run before loadAd.
 */
package com.cylevio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity that displays the ad; its static fields carry data from loadAd, which can run with any
 * Context, to the instance the system creates later.
 */
public class adp extends Activity {
    /**
     * Written by the load callback just before the activity is started and read once in onCreate;
     * if it is still null there, setImageBitmap leaves the image view empty.
     */
    protected static Bitmap cachedAdImage;

    private ImageView adView;
    private ImageView closeBtn;

    /**
     * Filled by loadAd from manifest meta-data; both are static so the click handler in a later
     * activity instance can rebuild the same key.
     */
    private static int devId;
    private static String appName;

    /**
     * Paired with onPause so the analytics agent can track how long this screen is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Vertical root filling the screen: the bar is added first and the ad image below it, so
        // the bar stays on top.
        LinearLayout lLayout = new LinearLayout(this);
        lLayout.setOrientation(LinearLayout.VERTICAL);
        lLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Top bar holding a blank title and the close button
        RelativeLayout actionBar = new RelativeLayout(this);
        actionBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(this);
        // The text is only spaces, so it shows nothing but still takes up a line of height centred
        // in the bar.
        title.setText("               ");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(lp);
        closeBtn = new ImageView(this);
        // Size is in raw pixels, not density-independent units; ALIGN_PARENT_RIGHT pins the button
        // to the bar's right edge.
        RelativeLayout.LayoutParams lpc = new RelativeLayout.LayoutParams(55, 55);
        lpc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeBtn.setLayoutParams(lpc);
        actionBar.addView(title);
        actionBar.addView(closeBtn);

        adView = new ImageView(this);
        // Within the vertical layout, MATCH_PARENT height lets the image take all the space left
        // below the bar; FIT_CENTER scales it to fit while keeping its aspect ratio.
        adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        adView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        lLayout.addView(actionBar);
        lLayout.addView(adView);
        setContentView(lLayout);

        // The close icon is decoded at runtime from the Base64 field, so the SDK needs no drawable
        // resource of its own.
        byte[] decodedString = Base64.decode(encodedImageCloseBtn, Base64.DEFAULT);
        closeBtn.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
        adView.setImageBitmap(cachedAdImage);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only finishes this screen; the cached bitmap stays in the static field.
                adp.this.finish();
            }
        });
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key joins devId and appName with an underscore, for example devId 42 and
                // appName Demo give k=42_Demo, matching the key used to fetch the image.
                String url = "http://ads.example/aff/and.php?k=" + adp.devId + "_" + adp.appName;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                adp.this.startActivity(browserIntent);
                // Finishing after the browser starts keeps the ad out of the back stack, so
                // returning leads to the host app.
                adp.this.finish();
            }
        });
    }

    public static void initAd(Context context) {
        // Background loads run below normal thread priority, only one size of each image is kept
        // in memory, disk cache files are named by MD5 of the URL, and the newest request is
        // processed first.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // Configures the singleton that loadAd uses; loadImage works only after this init.
        ImageLoader.getInstance().init(configuration);
    }

    public static void loadAd(final Context ctx) {
        PackageManager pm;
        // Developer id and app name come from the manifest meta-data
        try {
            pm = ctx.getPackageManager();
            // GET_META_DATA is needed for metaData to be filled; with no meta-data in the manifest
            // the Bundle is null, and the NullPointerException branch handles that.
            PackageItemInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the key is absent, so a missing id gives 0 rather than
            // an error.
            devId = info.metaData.getInt("com.cylevio.sdk.DEV_ID");
        } catch (PackageManager.NameNotFoundException e) {
            // Any failure logs and returns before the image request, so no ad is shown.
            Log.e("Cylevio", e.getMessage());
            return;
        } catch (NullPointerException e) {
            Log.e("Cylevio", e.getMessage());
            return;
        }
        try {
            // Repeats the same package lookup; Bundle.getString returns null when the key is
            // absent.
            appName = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.cylevio.sdk.APP_NAME");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Cylevio", e.getMessage());
            return;
        } catch (NullPointerException e) {
            Log.e("Cylevio", e.getMessage());
            return;
        }
        // The request carries the same k value as the click link; only completion does anything,
        // while start, failure and cancel are ignored.
        ImageLoader.getInstance().loadImage("http://ads.example/aff/indexgi.php?k=" + devId + "_" + appName, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Keep the ad image and show it in this activity
                adp.cachedAdImage = loadedImage;
                Intent intent = new Intent(ctx, adp.class);
                ctx.startActivity(intent);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

  /**
   * Base64 bytes of the close button image; as an instance field it is set before onCreate runs.
   */
  private String encodedImageCloseBtn = "iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAYAAAA6/NlyAAAEJGlDQ1BJQ0MgUHJvZmlsZQAAOBGFVd9v21QUPolvUqQWPyBYR4eKxa9VU1u5GxqtxgZJk6XtShal6dgqJOQ6N4mpGwfb6baqT3uBNwb8AUDZAw9IPCENBmJ72fbAtElThyqqSUh76MQPISbtBVXhu3ZiJ1PEXPX6yznfOec7517bRD1fabWaGVWIlquunc8klZOnFpSeTYrSs9RLA9Sr6U4tkcvNEi7BFffO6+EdigjL7ZHu/k72I796i9zRiSJPwG4VHX0Z+AxRzNRrtksUvwf7+Gm3BtzzHPDTNgQCqwKXfZwSeNHHJz1OIT8JjtAq6xWtCLwGPLzYZi+3YV8DGMiT4VVuG7oiZpGzrZJhcs/hL49xtzH/Dy6bdfTsXYNY+5yluWO4D4neK/ZUvok/17X0HPBLsF+vuUlhfwX4j/rSfAJ4H1H0qZJ9dN7nR19frRTeBt4Fe9FwpwtN+2p1MXscGLHR9SXrmMgjONd1ZxKzpBeA71b4tNhj6JGoyFNp4GHgwUp9qplfmnFW5oTdy7NamcwCI49kv6fN5IAHgD+0rbyoBc3SOjczohbyS1drbq6pQdqumllRC/0ymTtej8gpbbuVwpQfyw66dqEZyxZKxtHpJn+tZnpnEdrYBbueF9qQn93S7HQGGHnYP7w6L+YGHNtd1FJitqPAR+hERCNOFi1i1alKO6RQnjKUxL1GNjwlMsiEhcPLYTEiT9ISbN15OY/jx4SMshe9LaJRpTvHr3C/ybFYP1PZAfwfYrPsMBtnE6SwN9ib7AhLwTrBDgUKcm06FSrTfSj187xPdVQWOk5Q8vxAfSiIUc7Z7xr6zY/+hpqwSyv0I0/QMTRb7RMgBxNodTfSPqdraz/sDjzKBrv4zu2+a2t0/HHzjd2Lbcc2sG7GtsL42K+xLfxtUgI7YHqKlqHK8HbCCXgjHT1cAdMlDetv4FnQ2lLasaOl6vmB0CMmwT/IPszSueHQqv6i/qluqF+oF9TfO2qEGTumJH0qfSv9KH0nfS/9TIp0Wboi/SRdlb6RLgU5u++9nyXYe69fYRPdil1o1WufNSdTTsp75BfllPy8/LI8G7AUuV8ek6fkvfDsCfbNDP0dvRh0CrNqTbV7LfEEGDQPJQadBtfGVMWEq3QWWdufk6ZSNsjG2PQjp3ZcnOWWing6noonSInvi0/Ex+IzAreevPhe+CawpgP1/pMTMDo64G0sTCXIM+KdOnFWRfQKdJvQzV1+Bt8OokmrdtY2yhVX2a+qrykJfMq4Ml3VR4cVzTQVz+UoNne4vcKLoyS+gyKO6EHe+75Fdt0Mbe5bRIf/wjvrVmhbqBN97RD1vxrahvBOfOYzoosH9bq94uejSOQGkVM6sN/7HelL4t10t9F4gPdVzydEOx83Gv+uNxo7XyL/FtFl8z9ZAHF4bBsrEwAAAAlwSFlzAAAhwAAAIcABYDLBoQAAFJNJREFUaAXFmwmQlNW1x293w7DLIosiy4zs++LyXCoFsghGS1wC+kQWn1oJgkleCi2DVhmrlLIso0QRUMEXJQaBQoEsphQC5D31gSW7MBERcGXYZRMGuvv9f6f7NN+0PcMAz8otPr6vv7ud/9nuuee7E0un0+FcSkxl3rx58eHDhyej4zz44IPtOnfu3LNx48a969at26tWrVrtatSo0UJXg3g8XkTbVCpVfvLkyUO6yo4fP7716NGj6/bv37+2tLR0/VNPPbU1Ot78+fMTI0aMSInecyI4drb9CwGdPHlyzy5dulzXpEmTgfXr1+9Zp06dFg0aNAgCGZhHAO3uc2qMwCUG2F3Aw6FDh8J3331Xdvjw4fX79u1bunnz5rcnTZq03sGfK/CzBRxHQBAhgotmzZp1fdu2bUdJmgObN29+XlFRUUgmk+HEiRMARCrWNNM8A5IXvM/W0SCdZUC8Zs2aIZFIhPLy8rBr166DkvrSHTt2zL777rv/ovbl9FXJ0ZD5Wb3/zwiwCKJ9TEMb2OnTp18nif6qadOmg5o1axaQkEBSl5bUaG4FUNT5haQpqjTpAxAt4LdKWvV20UR1cep2794d9uzZs0QSf2bcuHFv01CFSTR8hqOZV1X/X23Ajz32WPzRRx81SqVinfv16/ebCy+8cESLFi1isj/UFRuOSzI2ptQyHDx4MOzduzdIQvYsGzWpARwaUWXASvUDqi9TCGJekKaEenXrhVg8BpOQfkptE/IDSDz19ddfz1+xYsVvZEKlwIvSxu+qSrUAYzfulF599dW7JNXJxcXFFwBUqpsUl+MJSfS4VBBJfPnll3YBtJw2WYk6IYD1C9VH4twpMOD8888PMpFQUlISxNRQu3Zt6pF6StI24Nu3b98paU8aM2bMf9EvSiO/KyunBewDCVTdRW+99XT7jh3HIQGBTYpo7M0k/NVXX4VPPvkkiPvUmXq6M3JwAPPnyu4Ax3axfyQK8F69eoWLL77YNEF12HpKdQkYumXLlmk33XTTAxrvqNNaGVjeVwnYBxg0aFCLhx566Pddu3YdijomTyZTJlLZHAA3bNgQAAwgnA0FQPw+HchC9dH+x44ds/EAfNVVVxlwXogOpG32vWnTpr89+eSTY5csWVLmNFunAv9VCtg73nPPPW1Hjhw5V2D/TZJLaSIcSQx73LhxY9BkJg1U0UG69AqB8br8ttH30WdoZhx8Asy88sorDfh5552HJqQFOi1px0XHytdff/22mTNn7nDaC+AtLGHvgGQffvjhRbJZwErbkgmWHOx05cqVJl2ASsXMBqOE/n+AdaY44ag7jEbaN9xwQ2jdunVAA8SIJCoum175xBNPDKtK0t+TsHs8bPbdd99d0KNHj6EaVH4nlWB5wCG99957FiAAHmAOzu9R4IWez7YdwGHukSNHAhK+9dZbg6I50zD5i6ScW0Lm9bfBgwffqnmPOhZnmPWHIC8aDAbYi4ULF067/PLLx2EruiwY2LZtm4HFqQAejtOcCxAQw70qQFXV+VinG495kCw0KNw0p5alyez6ww8/nDZs2LDxBjCCid9EK7miiWzlZ+npKG8soDiHGJJ0yeI988FCIESw7lLvwKMAHET+u0K/nXmEme7xo+1gNDRB3xtvvBGkyrZ0QSvvOnTocB8YAKZ+hslBRgFbqEZQwTrL0qOBUzgobBY1hos4jkKSJcD4X9n1Jk3OpPmgqyNZ2nCxnDHeBjnFHZ9/bkzMEp/TKGiA8dA0d+7coNATJgA4Be1gAIv6ESzlcNqDiIMLFkX179//US34BBVJTRzHSeCg4Ha+ZCFOAUfYgxNbtSoMHTw49OrWLaxZuzakRJCDVqCYIzQqqeizt4Gh3+zcaSr7y/ETQuuLLrKVACZSoozjHZKGOW+++Wb49ttvoTEO7cUKjIgGrZO6ZTFmkLO9o4LYmHAR+xAxxKm29LDWMnC+ZCFuD5IV2CGDBoURt9wSbh8+PPTu0SOsWbfOiGMMbR9OC5g2jLdTYA/JNO4ZOzYMHjgg3DV6tEVbn2zZ8j3NgWZA16tXz9R62bJlvDLaMYWWLVsOBxPvHCOSNUclworU4S9ShUFa85LiVAK7laemvRXnbk6yAotkf3zttWGEPCZMoTDZ7DlzwkeSdI/u3Sv0jUqVZx/TwJaVhW8PHAi/GD8+9JCmwHiiLdR66owZ4atvvgnttCTBxCjzmYCxUO/x6isMPCe1D2epWnLNNddcr/py9YslhDzRrVu3dJs2bW6Usf8atVWJyfnEUGXCN945YQ529549ZrPXDxkSbvvJcBGWcSLUQ2Q3TYrtr5akm2snRaGO4qCjarxTYA8fPBR+ft99BhamAQwJNj2/aejcqXPYXLo5bJOtNmrUKDcOD4yL3WN+2kcHLaXQHBNTYmLkxZdeeumaPn36lApnAsC2DGmzPVm220VAkzUSifjn4ur69esrgIVQJOFgr5PNosKAxTszqXMf0F1E5N69eww020fqKoCOqDH2B9juXbtKQ8rVVlznvwDoE9pQNAkdO3QIGxXZIfFGDRvafDaeEMA8NOyLL74IxcXFoVWrVjiwpJgTl7SLFKzMRbBmu2Qq5NkGwk2VOLseNgIM5tLQPt6etT0LayW164cOFdgRmqRWDiyc4wI4DKhbt04Ydccd4fK+fS3eZjwHzXNOjQXW1Zi5HaxJAuAaD/Vu26ZN+M8JE0JbRVifCxhzUAAbpfX99983aWuuOJjABkbaGmDp/HVkKjRASkTYMoSjgiAG4oLT2Ajxc9/evcMdWvBr165l3AegEceIKlHQtWvXCXcC+pJLwsaPP7axAO1gUeMcWNRY/amPjseYGdDHQ4mkhyY01P55l0zmlEAy/oCt5MeaZ/v27Ww1Mc0U2MDIOAZYG+8BWYej/mkFGV+Y46EBvym+7nXq1Cl8I+exZevWnArTBkKj5RTo8lBHRNz576dA064s66AmjPuZqfGxY8ete0Gw1Jg5xc2mtwnMMTGnocJL5vYLwcB87JhNTUZQIQ02MDJMQoberm/fvpOUdKtPR3no2OrVq213YpLTOzr6oGQmULulWgJat2oVLmrZ0pjBYBCbX7S2WT3a0E32eWD/gfD35cvNsd3/s3Hy4t1sPLpWBpa5qUMr6Dv1xRctSSAvXMFb047CHacnR2V7aPVlz15/ypQpbyWUGOtfUlJyN56YQbWIx3BWPNMxCpbf2ERDOQwKoNvInlopOJB/sHf0yy+nQNcOnTt2krqmww3yAb179TTC6GHz5XXkPXNSB32AfeGll4zRpIWghfr8C0GxugCYlJHUmqW3vr7wsD7uUTdB6nphsYjRC2kZZgkHyw";
}
