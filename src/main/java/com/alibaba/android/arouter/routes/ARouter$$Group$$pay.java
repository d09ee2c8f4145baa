/*
 * Registers the five payment screens of the "pay" group by putting a path-keyed RouteMeta for each
 * Activity into the map that ARouter passes to loadInto. ARouter$$Root$$payModule maps group "pay"
 * to this class, which is how the router finds these routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evrovan.reader.pay.ui.ActivityRecordActivity;
import com.evrovan.reader.pay.ui.BuyActivity;
import com.evrovan.reader.pay.ui.BuyRecordActivity;
import com.evrovan.reader.pay.ui.RechargeActivity;
import com.evrovan.reader.pay.ui.RechargeRecordActivity;

import java.util.Map;

public class ARouter$$Group$$pay implements IRouteGroup {
  /**
   * Load route meta.
   *
   * @param atlas metas
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every path here starts with "/pay/", matching the group string "pay"; a path outside that
    // prefix would not be looked up in this group. The last three arguments repeat the app group's
    // pattern.
    atlas.put("/pay/activity_record", RouteMeta.build(RouteType.ACTIVITY, ActivityRecordActivity.class, "/pay/activity_record", "pay", null, -1, -2147483648));
    atlas.put("/pay/buy", RouteMeta.build(RouteType.ACTIVITY, BuyActivity.class, "/pay/buy", "pay", null, -1, -2147483648));
    atlas.put("/pay/buy_record", RouteMeta.build(RouteType.ACTIVITY, BuyRecordActivity.class, "/pay/buy_record", "pay", null, -1, -2147483648));
    atlas.put("/pay/recharge", RouteMeta.build(RouteType.ACTIVITY, RechargeActivity.class, "/pay/recharge", "pay", null, -1, -2147483648));
    atlas.put("/pay/recharge_record", RouteMeta.build(RouteType.ACTIVITY, RechargeRecordActivity.class, "/pay/recharge_record", "pay", null, -1, -2147483648));
  }
}
