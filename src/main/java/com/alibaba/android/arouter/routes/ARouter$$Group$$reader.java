/*
 * Registers the three "reader" group routes, "/reader/open", "/reader/quan" and "/reader/reader",
 * each mapped to its Activity in the atlas ARouter supplies. ARouter$$Root$$readerModule points
 * group "reader" at this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evrovan.reader.LoginQuanPopupActivity;
import com.evrovan.reader.book.view.OpenBookAnimationActivity;
import com.evrovan.reader.read.view.ReadingActivity;

import java.util.Map;

public class ARouter$$Group$$reader implements IRouteGroup {
  /**
   * Load route meta.
   *
   * @param atlas metas
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Same argument pattern as the other groups: a null parameter-type map, priority -1 and
    // Integer.MIN_VALUE as the extra int.
    atlas.put("/reader/open", RouteMeta.build(RouteType.ACTIVITY, OpenBookAnimationActivity.class, "/reader/open", "reader", null, -1, -2147483648));
    atlas.put("/reader/quan", RouteMeta.build(RouteType.ACTIVITY, LoginQuanPopupActivity.class, "/reader/quan", "reader", null, -1, -2147483648));
    atlas.put("/reader/reader", RouteMeta.build(RouteType.ACTIVITY, ReadingActivity.class, "/reader/reader", "reader", null, -1, -2147483648));
  }
}
