/*
 * Registers each screen of the "app" route group with ARouter: loadInto adds to the atlas map it
 * is handed one RouteMeta per path, and each RouteMeta names the Activity class to start. The
 * method keeps no state of its own and only calls put, so calling it twice just replaces the same
 * 31 keys with fresh entries. The group string "app" on every entry matches the first path
 * segment, which is how ARouter picks this group for a path such as "/app/login".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evrovan.reader.doggy.module.search.SearchActivity;
import com.evrovan.reader.doggy.module.transcode.NovelTransCodeActivity;
import com.evrovan.reader.doggy.ui.activity.AccountActivity;
import com.evrovan.reader.doggy.ui.activity.BookRecommendActivity;
import com.evrovan.reader.doggy.ui.activity.CategoryActivity;
import com.evrovan.reader.doggy.ui.activity.MainActivity;
import com.evrovan.reader.doggy.ui.activity.StoreBookDetailActivity;
import com.evrovan.reader.doggy.ui.activity.UserGenderActivity;
import com.evrovan.reader.doggy.ui.activity.UserLoginActivity;
import com.evrovan.reader.doggy.ui.activity.about.AboutActivity;
import com.evrovan.reader.doggy.ui.activity.about.FeatureActivity;
import com.evrovan.reader.doggy.ui.activity.about.HelpActivity;
import com.evrovan.reader.doggy.ui.activity.cloud.CloudShelfActivity;
import com.evrovan.reader.doggy.ui.activity.debug.DebugActivity;
import com.evrovan.reader.doggy.ui.activity.local.LocalBookImportActivity;
import com.evrovan.reader.doggy.ui.activity.local.LocalFileBrowseActivity;
import com.evrovan.reader.doggy.ui.activity.record.BrowseRecordActivity;
import com.evrovan.reader.doggy.ui.activity.setting.AlbumListActivity;
import com.evrovan.reader.doggy.ui.activity.setting.FeedbackActivity;
import com.evrovan.reader.doggy.ui.activity.setting.FontChooseActivity;
import com.evrovan.reader.doggy.ui.activity.setting.FontWiFiTransportActivity;
import com.evrovan.reader.doggy.ui.activity.setting.InterestActivity;
import com.evrovan.reader.doggy.ui.activity.setting.ReaderSettingActivity;
import com.evrovan.reader.doggy.ui.activity.setting.SettingActivity;
import com.evrovan.reader.doggy.ui.activity.setting.UserInformationActivity;
import com.evrovan.reader.doggy.ui.activity.setting.UserMobileActivity;
import com.evrovan.reader.doggy.ui.activity.setting.UserNickActivity;
import com.evrovan.reader.doggy.ui.activity.setting.UserRegionActivity;
import com.evrovan.reader.doggy.ui.activity.setting.UserSignatureActivity;
import com.evrovan.reader.doggy.ui.activity.setting.clean.CleanMemoryActivity;
import com.evrovan.reader.doggy.ui.font.FileBrowseActivity;

import java.util.Map;

/**
 * All 31 routes have type ACTIVITY, so resolving any of these paths gives the router an Activity
 * class to start.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Load route meta.
   *
   * @param atlas metas
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every put passes the path twice, once as the map key and once inside RouteMeta. It is
    // followed by group "app", null for the parameter-type map, -1 for priority and
    // Integer.MIN_VALUE for the extra int. When adding a route, keep the key and the path
    // identical, or the meta is stored under a key different from the path it reports.
    atlas.put("/app/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/app/about", "app", null, -1, -2147483648));
    atlas.put("/app/account", RouteMeta.build(RouteType.ACTIVITY, AccountActivity.class, "/app/account", "app", null, -1, -2147483648));
    atlas.put("/app/album_list", RouteMeta.build(RouteType.ACTIVITY, AlbumListActivity.class, "/app/album_list", "app", null, -1, -2147483648));
    // Path names need not follow class names: "/app/browse" opens LocalFileBrowseActivity, so when
    // renaming, search by the path string rather than by the class.
    atlas.put("/app/browse", RouteMeta.build(RouteType.ACTIVITY, LocalFileBrowseActivity.class, "/app/browse", "app", null, -1, -2147483648));
    atlas.put("/app/browse_record", RouteMeta.build(RouteType.ACTIVITY, BrowseRecordActivity.class, "/app/browse_record", "app", null, -1, -2147483648));
    atlas.put("/app/category", RouteMeta.build(RouteType.ACTIVITY, CategoryActivity.class, "/app/category", "app", null, -1, -2147483648));
    // Likewise "/app/clean" starts CleanMemoryActivity, and "/app/detail" below starts
    // StoreBookDetailActivity.
    atlas.put("/app/clean", RouteMeta.build(RouteType.ACTIVITY, CleanMemoryActivity.class, "/app/clean", "app", null, -1, -2147483648));
    atlas.put("/app/cloud_shelf", RouteMeta.build(RouteType.ACTIVITY, CloudShelfActivity.class, "/app/cloud_shelf", "app", null, -1, -2147483648));
    atlas.put("/app/debug", RouteMeta.build(RouteType.ACTIVITY, DebugActivity.class, "/app/debug", "app", null, -1, -2147483648));
    atlas.put("/app/detail", RouteMeta.build(RouteType.ACTIVITY, StoreBookDetailActivity.class, "/app/detail", "app", null, -1, -2147483648));
    atlas.put("/app/feature", RouteMeta.build(RouteType.ACTIVITY, FeatureActivity.class, "/app/feature", "app", null, -1, -2147483648));
    atlas.put("/app/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/app/feedback", "app", null, -1, -2147483648));
    // This font route opens FileBrowseActivity from the font package, which is a different class
    // from LocalFileBrowseActivity under "/app/browse".
    atlas.put("/app/font_local_transport", RouteMeta.build(RouteType.ACTIVITY, FileBrowseActivity.class, "/app/font_local_transport", "app", null, -1, -2147483648));
    // "/app/font_setting" resolves to FontChooseActivity, so the key names the screen's role, not
    // its class.
    atlas.put("/app/font_setting", RouteMeta.build(RouteType.ACTIVITY, FontChooseActivity.class, "/app/font_setting", "app", null, -1, -2147483648));
    atlas.put("/app/font_wifi_transport", RouteMeta.build(RouteType.ACTIVITY, FontWiFiTransportActivity.class, "/app/font_wifi_transport", "app", null, -1, -2147483648));
    atlas.put("/app/gender", RouteMeta.build(RouteType.ACTIVITY, UserGenderActivity.class, "/app/gender", "app", null, -1, -2147483648));
    atlas.put("/app/help", RouteMeta.build(RouteType.ACTIVITY, HelpActivity.class, "/app/help", "app", null, -1, -2147483648));
    // "/app/import" opens LocalBookImportActivity; as with every entry, the "/app/" prefix of the
    // key and the path must stay in step with group "app".
    atlas.put("/app/import", RouteMeta.build(RouteType.ACTIVITY, LocalBookImportActivity.class, "/app/import", "app", null, -1, -2147483648));
    atlas.put("/app/interest", RouteMeta.build(RouteType.ACTIVITY, InterestActivity.class, "/app/interest", "app", null, -1, -2147483648));
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, UserLoginActivity.class, "/app/login", "app", null, -1, -2147483648));
    // Keys are unique within this method, but if another group also put "/app/main" into the same
    // atlas, Map.put would keep whichever entry ran last.
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, -2147483648));
    atlas.put("/app/reader_setting", RouteMeta.build(RouteType.ACTIVITY, ReaderSettingActivity.class, "/app/reader_setting", "app", null, -1, -2147483648));
    atlas.put("/app/recommend", RouteMeta.build(RouteType.ACTIVITY, BookRecommendActivity.class, "/app/recommend", "app", null, -1, -2147483648));
    // SearchActivity and NovelTransCodeActivity come from module packages rather than ui.activity,
    // yet they still belong to group "app", because grouping follows the path prefix and not the
    // package.
    atlas.put("/app/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/app/search", "app", null, -1, -2147483648));
    atlas.put("/app/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/app/setting", "app", null, -1, -2147483648));
    atlas.put("/app/transcode", RouteMeta.build(RouteType.ACTIVITY, NovelTransCodeActivity.class, "/app/transcode", "app", null, -1, -2147483648));
    atlas.put("/app/user_information", RouteMeta.build(RouteType.ACTIVITY, UserInformationActivity.class, "/app/user_information", "app", null, -1, -2147483648));
    atlas.put("/app/user_mobile", RouteMeta.build(RouteType.ACTIVITY, UserMobileActivity.class, "/app/user_mobile", "app", null, -1, -2147483648));
    atlas.put("/app/user_nick", RouteMeta.build(RouteType.ACTIVITY, UserNickActivity.class, "/app/user_nick", "app", null, -1, -2147483648));
    atlas.put("/app/user_region", RouteMeta.build(RouteType.ACTIVITY, UserRegionActivity.class, "/app/user_region", "app", null, -1, -2147483648));
    // This is the last entry; the order of the puts does not affect lookups, since the atlas is
    // read by key.
    atlas.put("/app/user_signature", RouteMeta.build(RouteType.ACTIVITY, UserSignatureActivity.class, "/app/user_signature", "app", null, -1, -2147483648));
  }
}
