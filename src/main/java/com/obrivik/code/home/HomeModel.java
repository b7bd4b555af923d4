/*
 * Fetches the store's home page configuration over DVolley for a given theme and passes the result
 * to the model's listeners. findHomePage sends themeID as the themeName parameter and may let
 * DVolley answer from a cache file. The response handler wraps the content in a ReturnBean tagged
 * as a home page query. Fresh network replies are written back to that cache file before the model
 * is notified.
 */
package com.obrivik.code.home;

import android.content.Context;

import com.obrivik.Constants;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.util.FileUtils;

import java.util.Map;

public class HomeModel extends DVolleyModel {

    private DResponseService queryHomePageResponse;

    private static final String query_home_page_URL = DVolleyConstans
            .getServiceHost("/phoneapi/index.php?c=store&m=getStoreHomeconfig");

    private String cacheDataPath;

    public HomeModel(Context context) {
        super(context);
        // The single cache file name does not include themeID, so each fresh reply overwrites the
        // one from the previous theme.
        cacheDataPath = Constants.getCachePath(context) + "/"
                + "homeData.data";
    }

    public void findHomePage(int themeID, boolean isReadCache) {
        Map<String, String> params = newParams();
        params.put("themeName", themeID + "");
        // One handler is created lazily and then reused for every later request from this model.
        if (queryHomePageResponse == null) {
            queryHomePageResponse = new QueryHomePageResponse(this);
        }
        DVolley.get(query_home_page_URL, params, queryHomePageResponse,
                isReadCache, cacheDataPath);
    }

    private class QueryHomePageResponse extends DResponseService {
        public QueryHomePageResponse(DVolleyModel volleyModel) {
            super(volleyModel);
        }

        @Override
        protected void myOnResponse(DCallResult callResult) throws Exception {
            ReturnBean returnBean = new ReturnBean();
            returnBean.setType(DVolleyConstans.METHOD_QUERY_HOME_PAGE);
            returnBean.setObject(callResult.getContentObject());
            // Data that was read from the cache is not written again; only network replies refresh
            // the file.
            if (!callResult.isCache()) {// 不是缓存数据，则写入缓存文件
                FileUtils.writeStr(cacheDataPath, callResult.getResponse()+"");// 写入文件
            }
            // The message is forwarded whether or not the reply came from the cache.
            volleyModel.onMessageResponse(returnBean, callResult.getResult(),
                    callResult.getMessage(), null);
        }
    }

}
