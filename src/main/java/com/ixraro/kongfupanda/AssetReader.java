/*
 * Reads one string value from a JSON object stored in an app asset, through a singleton created on
 * first use. readAssetValue loads the whole asset into a byte buffer, decodes it as UTF-8, parses
 * the top-level value as a JSONObject and looks up the key.
 */
package com.ixraro.kongfupanda;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class AssetReader {
	 /**
	  * Keeps the Context from the first getInstance call for the life of the process; Contexts
	  * passed in later calls are ignored.
	  */
	 private static AssetReader instance = null;
	    private Context context;

	    /**
	     * 取得实例
	     */
	    public static AssetReader getInstance(Context pContext) {
	        if (instance == null) {
	            instance = new AssetReader(pContext);
	        }
	        return instance;
	    }

	    private AssetReader(Context pContext) {
	        context = pContext;
	    }

	    public final String readAssetValue(String pFileName, String pKey) {
	        String result = "";
	        try {
	            InputStream is;
	            is = context.getAssets().open(pFileName);
	            int size = is.available();
	            byte[] buffer = new byte[size];
	            is.read(buffer);
	            is.close();

	            String text = EncodingUtils.getString(buffer, "UTF-8");
	            JSONTokener jsonParser = new JSONTokener(text);

	            try {
	                JSONObject o = (JSONObject) jsonParser.nextValue();
	                // getString获取JSON串具体的项目key的value值
	                result = o.getString(pKey);
	                Log.i("marresis", result);
	            } catch (JSONException e) {
	                Log.i("mars", "key is not exist!!");
	                e.printStackTrace();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        // Stays an empty string when opening or reading the asset throws IOException, or when
	        // parsing or the key lookup throws JSONException; both cases are only logged.
	        return result;
	    }

}
