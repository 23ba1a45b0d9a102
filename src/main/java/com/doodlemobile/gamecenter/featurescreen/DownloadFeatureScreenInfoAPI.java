/*
 * Builds a form post asking a server for a feature-screen promotion, then stores the image and
 * market links it returns. prepareRequest puts the API name, an optional "pi" list of installed
 * package names and a fixed version number into a UTF-8 form entity on the inherited httppost.
 * processResponse parses the "msg" JSON array from a successful Response and saves its first entry
 * through FeatureScreenPrefercence. The landscape flag given to the constructor decides which
 * image variant is stored.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.ConnectAPI;
import com.doodlemobile.gamecenter.api.Des;
import com.doodlemobile.gamecenter.api.Response;
import com.doodlemobile.gamecenter.utils.Debug;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class DownloadFeatureScreenInfoAPI extends ConnectAPI {
	
	Context mContext = null;
	/**
	 * Kept as 1 or 0; processResponse compares it with 1 to pick the landscape image.
	 */
	int isLandscape = 0;
	JSONArray array = null;
	/**
	 * Sent as the "ve" parameter on every request.
	 */
	final static int versionCode = 4;
	public DownloadFeatureScreenInfoAPI(Context context, boolean landscape) {
		mContext = context;
		isLandscape = landscape ? 1 : 0;
		setAPIName("DownloadScreenImageAPI");
	}
	
	@Override
	public HttpPost prepareRequest() {
		List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		params.add(new BasicNameValuePair("api", 
				Des.getEncString("DownloadScreenImageAPI")));
		// Stays null until a package matches, so "pi" is only sent when at least one name was
		// collected.
		String pi = null;
		
		
		String packageName = mContext.getPackageName();
		String sharedUserId = null;
		
		try {
			sharedUserId = mContext.getPackageManager().getPackageInfo(packageName, 0).sharedUserId;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Falls back to a fixed id when this app has none, so the shared-user comparison below
		// still has a value to match.
		if (sharedUserId == null)
			sharedUserId = "com.doodlemobile";
		
		// An exception anywhere in the scan leaves out the "pi" parameter, but the request is
		// still built.
		try {
			// Collect installed packages sharing our user id, plus known partner games, as "name=" pairs.
			for (PackageInfo p : mContext.getPackageManager().getInstalledPackages(0)) {
				  if (sharedUserId != null && p != null && p.sharedUserId != null &&
						  p.sharedUserId.equalsIgnoreCase(sharedUserId)) {
					  // Each match appends "name=", so two matches give "p1=p2=", always ending
					  // with "=".
					  if (pi == null) pi = "";
					  pi += p.packageName;
					  pi += "=";
				  } else if (p != null 
			        		&& p.packageName != null 
			        		&& isInstalledTheseGames(p.packageName)) {
			        	if (pi == null) pi = "";
			        	pi += p.packageName;
			        	pi += "=";
			        }
				}
			
			if (pi != null)
			params.add(new BasicNameValuePair("pi",pi));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		params.add(new BasicNameValuePair("ve", String.valueOf(versionCode)));
		Debug.warn("DownloadScreenImageAPI");
		try {
			// If encoding fails, httppost is still returned, without this entity.
			httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httppost;
	}

	@Override
	public boolean processResponse(Response response) {
		Log.w("devuser"," msg recieved !");
		boolean ret = false;
		try {
			if (response.getCode() == APICode.SUCCESS) {
				if (response.getCode() == APICode.SUCCESS) {
					try {
						// The message is a JSON array string and only its first object is read; an
						// empty array or a missing key throws into the catch below and leaves ret
						// false.
						JSONArray array = (JSONArray)JSONValue.parse((String)response.get("msg"));
						JSONObject featurescreenObj = (JSONObject) array.get(0);
						String featurescreen = (String)featurescreenObj.get("featureuri");
						if (isLandscape == 1) {
							// For example "img/a.jpg" becomes "img/a_l.jpg".
							featurescreen = featurescreen.replaceAll(".jpg", "_l.jpg");
						}
						String marketUri = (String) featurescreenObj.get("marketuri");
						// Records the download time as uptime in milliseconds since boot.
						FeatureScreenGame mFeatureScreenGame = 
							new FeatureScreenGame(marketUri, featurescreen, SystemClock.uptimeMillis());
						
						FeatureScreenPrefercence.setFeatureScreenGame(mContext, mFeatureScreenGame);
						
						ret = true;
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				
			} else {
				// Only a non-success code sets errorCode; a parse failure on success just returns
				// false.
				errorCode = APICode.ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Exact, case-sensitive match against a fixed list of package names.
	 */
	private static boolean isInstalledTheseGames(String pi) {
		return pi.equals("com.tapglider") 
        || pi.equals("x.JewelsDeluxe") 
        || pi.equals("com.threed.bowling")
        || pi.equals("com.wordsmobile.RollerBall")
        || pi.equals("com.a1.game.vszombies") 
        || pi.equals("com.ixravex.activity") 
        || pi.equals("com.shootbubble.bubbledexlue") 
        || pi.equals("com.forthblue.pool") 
        || pi.equals("com.candydroid.breakblock")
        || pi.equals("com.junerking.ninjia");
    }

	@Override
	public String getUrl() {
		return "https://feature.example:8080/feature_server_v3/featurescreen";
	}

}
