/*
 * Maps group "reader" to ARouter$$Group$$reader. Only the class object is stored, so no reader
 * route is built until the router instantiates that class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$readerModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("reader", ARouter$$Group$$reader.class);
  }
}
