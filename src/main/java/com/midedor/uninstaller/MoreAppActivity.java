/*
 * Builds the screen once, at create time, from the catalog RecommendAppManager has stored. Taps go
 * to MoreAppItemClickListener and downloaded icons go to IconLoadHandler; both hold this activity.
 * onDestroy sets finished so code holding the activity can see the screen has gone.
 */
package com.midedor.uninstaller;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.midedor.baselib.moreapps.MoreAppsAdapter;
import com.midedor.baselib.utils.RecommendAppManager;

import java.util.ArrayList;

/**
 * Lists the stored catalog's apps. Icons arrive through iconHandler as they are downloaded; a tap
 * opens the store page of the app.
 */
public class MoreAppActivity extends ParentActivity {
   /**
    * Whatever the last saved catalog held; it is not fetched again here.
    */
   ArrayList apps;
   ListView appContainer;
   boolean finished;
   /**
    * Created with the activity, so icon messages are handled on the thread that built this screen.
    */
   Handler iconHandler = new IconLoadHandler(this);

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.list_screen);
      Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
      toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
      setSupportActionBar(toolbar);

      // The adapter gets the same list object and the handler, and it places icons as they arrive.
      apps = RecommendAppManager.getInstance().getAppList(this);
      appContainer = (ListView) findViewById(R.id.listview);
      appContainer.setAdapter(new MoreAppsAdapter(this, apps, iconHandler));
      appContainer.setOnItemClickListener(new MoreAppItemClickListener(this));
   }

   @Override
   public void onDestroy() {
      // Never reset, since a destroyed activity is not used again.
      finished = true;
      super.onDestroy();
   }
}
