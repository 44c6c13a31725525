package com.midedor.uninstaller;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.midedor.baselib.utils.IconCache;

class IconLoadHandler extends Handler {
   final MoreAppActivity activity;

   IconLoadHandler(MoreAppActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
         // The message carries an icon url. The icon is set only on a view still tagged with
         // it, and only while the activity is not finished.
         case 0: {
            String url = (String) msg.obj;
            ImageView iconView = (ImageView) activity.appContainer.findViewWithTag(url);
            if (iconView != null && !activity.finished) {
               Drawable icon = IconCache.getInstance().getIcon(activity, url, activity.iconHandler);
               // A null icon leaves the view as it is.
               if(icon != null) {
                  iconView.setImageDrawable(icon);
               }
            }
            break;
         }
         default:break;
      }
   }
}
