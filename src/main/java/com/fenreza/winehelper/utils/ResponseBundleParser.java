/*
 * Turns JSON response strings into Android Bundles that screens can read by key. Each public
 * method follows the same path. It reads the result code and description through
 * JsonHelper.parseResult, and only for the code "000" builds a JSONObject. It then reads the page
 * count and walks a JSON array into a list of entity objects. Whatever was collected is stored
 * under fixed keys, even when parsing stopped partway. The methods are independent static calls
 * and can be made in any order.
 */
package com.fenreza.winehelper.utils;

import android.os.Bundle;

import com.fenreza.winehelper.entry.ActivityData;
import com.fenreza.winehelper.entry.AdInfo;
import com.fenreza.winehelper.entry.ChateauInfo;
import com.fenreza.winehelper.entry.ExpoData;
import com.fenreza.winehelper.entry.GrapeData;
import com.fenreza.winehelper.entry.HomeRecomendInfo;
import com.fenreza.winehelper.entry.InfoData;
import com.fenreza.winehelper.entry.RecommendData;
import com.fenreza.winehelper.entry.SellerData;
import com.fenreza.winehelper.entry.TrainData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseBundleParser {

	private static Logger helper = new Logger();

	/**
	 * 广告
	 * 
	 * @param data
	 *            String
	 * @return bundle
	 */
	public static Bundle parseAds(String data) {
		// Stays null when data is null, so callers get null rather than an empty bundle for a
		// missing response.
		Bundle bundle = null;
		if (null != data) {

			bundle = new Bundle();
			ArrayList<AdInfo> list = null;
			String resultcode = "";
			String resultdesc = "";
			// Stays 1 when the response lacks "totalpage", holds null there, or carries a result
			// code other than "000".
			int totalPage = 1;
			try {
				// The response string is parsed twice, once for the code and once for the
				// description. Only the code "000" goes on to read the page count and the items;
				// any other code leaves the list null.
				resultcode = JsonHelper.parseResult(data).getResultCode();
				resultdesc = JsonHelper.parseResult(data).getResultDesc();
				if (resultcode.equals("000")) {

					JSONObject json = new JSONObject(data);
					// isNull is true both for an absent key and for an explicit JSON null, so
					// either case keeps the default page count of 1.
					if (!json.isNull("totalpage")) {
						// getInt accepts a numeric string, so "3" becomes 3. A value that is not a
						// number throws and jumps to the catch, and the list stays null because it
						// is only created after this line.
						totalPage = json.getInt("totalpage");
					}
					if (!json.isNull("data")) {
						// The list exists only when "data" is present and not null. A present but
						// empty array gives an empty list, which callers can tell apart from null.
						list = new ArrayList<AdInfo>();
						JSONArray arr = json.getJSONArray("data");
						for (int i = 0; i < arr.length(); i++) {
							AdInfo adinfo = new AdInfo();
							// optString and optInt give "" and 0 when a key is missing or cannot
							// be converted, so an item lacking a field is kept with that default.
							adinfo.setPid(arr.getJSONObject(i).optString("p_id"));
							adinfo.setSeqNo(arr.getJSONObject(i).optInt("seq_no"));
							adinfo.setOrd(arr.getJSONObject(i).optInt("ord"));
							adinfo.setOpenWay(arr.getJSONObject(i).optString("open_way"));
							adinfo.setLinkUrl(arr.getJSONObject(i).optString("link_url"));
							adinfo.setExtParams(arr.getJSONObject(i).optString("ext_params"));
							adinfo.setAdImage(arr.getJSONObject(i).optString("ad_image"));
							list.add(adinfo);
						}
					}

				}

			} catch (JSONException e) {
				// The method does not return early after an exception. The bundle is still filled
				// below with whatever was set before the failure; for example, if the third item
				// fails, the list holds the first two.
				e.printStackTrace();
			}
			// Callers read results back under these keys: "data", "totalPage", "resultcode" and
			// "resultdesc". A null list is stored as null under "data".
			bundle.putParcelableArrayList("data", list);
			bundle.putInt("totalPage", totalPage);
			bundle.putString("resultcode", resultcode);
			bundle.putString("resultdesc", resultdesc);
		}
		return bundle;

	}

	/**
	 * 葡萄
	 * 
	 * @param data
	 *            String
	 * @return bundle
	 */
	public static Bundle parseGrapes(String data) {
		// Follows the same flow as parseAds: null data gives a null bundle, and only the code
		// "000" reads "totalpage" and "data".
		Bundle bundle = null;
		if (null != data) {

			bundle = new Bundle();
			ArrayList<GrapeData> list = null;
			String resultcode = "";
			String resultdesc = "";
			int totalPage = 1;
			try {
				resultcode = JsonHelper.parseResult(data).getResultCode();
				resultdesc = JsonHelper.parseResult(data).getResultDesc();
				if (resultcode.equals("000")) {

					JSONObject json = new JSONObject(data);
					if (!json.isNull("totalpage")) {
						totalPage = json.getInt("totalpage");
					}
					if (!json.isNull("data")) {
						list = new ArrayList<GrapeData>();
						JSONArray arr = json.getJSONArray("data");
						for (int i = 0; i < arr.length(); i++) {
							GrapeData grapedata = new GrapeData();
							// Every field here uses getString, which throws when the key is
							// missing. The loop then stops at that item, and the grapes already
							// added stay in the list. A numeric value is returned as its text.
							grapedata.setCode(arr.getJSONObject(i).getString("grape_code"));
							grapedata.setName(arr.getJSONObject(i).getString("grape_name"));
							grapedata.setNameEn(arr.getJSONObject(i).getString("grape_name_en"));
							grapedata.setGrapeTypeName(arr.getJSONObject(i).getString("grape_type_name"));
							grapedata.setImageUrl(arr.getJSONObject(i).getString("image_path"));
							grapedata.setPlantingArea(arr.getJSONObject(i).getString("planting_area"));
							grapedata.setProducingArea(arr.getJSONObject(i).getString("producing_area"));
							grapedata.setUrl(arr.getJSONObject(i).getString("url"));
							list.add(grapedata);
						}
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			bundle.putParcelableArrayList("data", list);
			bundle.putInt("totalPage", totalPage);
			bundle.putString("resultcode", resultcode);
			bundle.putString("resultdesc", resultdesc);
		}
		return bundle;

	}

	/**
	 * 推介
	 * 
	 * @param data
	 *            String
	 * @return bundle
	 */
	public static Bundle parseRecommends(String data) {
		// Follows the same flow as parseAds, with stricter rules for some fields of each item.
		Bundle bundle = null;
		if (null != data) {

			bundle = new Bundle();
			ArrayList<RecommendData> list = null;
			String resultcode = "";
			String resultdesc = "";
			int totalPage = 1;
			try {
				resultcode = JsonHelper.parseResult(data).getResultCode();
				resultdesc = JsonHelper.parseResult(data).getResultDesc();
				if (resultcode.equals("000")) {

					JSONObject json = new JSONObject(data);
					if (!json.isNull("totalpage")) {
						totalPage = json.getInt("totalpage");
					}
					if (!json.isNull("data")) {
						list = new ArrayList<RecommendData>();
						JSONArray arr = json.getJSONArray("data");
						for (int i = 0; i < arr.length(); i++) {
							RecommendData recommenddata = new RecommendData();
							// The ids and week are read with getInt, so a non-numeric value in any
							// of them ends the list at this item. A missing or non-numeric count is 0.
							recommenddata.setRecommendId(arr.getJSONObject(i).getInt("recommend_id"));
							recommenddata.setRecommendType(arr.getJSONObject(i).getInt("recommend_type"));
							recommenddata.setJoinId(arr.getJSONObject(i).getInt("join_id"));
							// The text fields use getString, so a missing "reason", "image_path",
							// "wine_name" or other text key also ends the list at that item.
							recommenddata.setContent(arr.getJSONObject(i).getString("reason"));
							recommenddata.setDate(arr.getJSONObject(i).getString("recommend_time"));
							recommenddata.setWeekOfYear(arr.getJSONObject(i).getInt("week_of_year"));
							recommenddata.setImageUrl(arr.getJSONObject(i).getString("image_path"));
							recommenddata.setTitle(arr.getJSONObject(i).getString("wine_name"));
							recommenddata.setWineNameCh(arr.getJSONObject(i).getString("wine_name_ch"));
							recommenddata.setSelling(arr.getJSONObject(i).getString("selling_point"));
							// The price is kept as the text it arrived in and is not parsed into a
							// number.
							recommenddata.setPrice(arr.getJSONObject(i).getString("selling_price"));
							recommenddata.setVisitCount(arr.getJSONObject(i).optInt("visit_count"));
							recommenddata.setLikeCount(arr.getJSONObject(i).optInt("like_count"));
							// The JSON key is read exactly as spelled here. If the key string is
							// changed and the response lacks the new key, every item reads 0.
							recommenddata.setFavoriteCount(arr.getJSONObject(i).optInt("faverite_count"));
							recommenddata.setBuyCount(arr.getJSONObject(i).optInt("buy_count"));
							// The url is required: an item without "url" throws after all its
							// other fields were read, and that item is not added.
							recommenddata.setUrl(arr.getJSONObject(i).getString("url"));
							list.add(recommenddata);
						}
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			bundle.putParcelableArrayList("data", list);
			bundle.putInt("totalPage", totalPage);
			bundle.putString("resultcode", resultcode);
			bundle.putString("resultdesc", resultdesc);
		}
		return bundle;

	}

	/**
	 * 资讯
	 * 
	 * @param data
	 *            String
	 * @return bundle
	 */
	public static Bundle parseInfos(String data) {
		// Follows the same flow as parseAds; each info item needs every key below.
		Bundle bundle = null;
		if (null != data) {

			bundle = new Bundle();
			ArrayList<InfoData> list = null;
			String resultcode = "";
			String resultdesc = "";
			int totalPage = 1;
			try {
				resultcode = JsonHelper.parseResult(data).getResultCode();
				resultdesc = JsonHelper.parseResult(data).getResultDesc();
				if (resultcode.equals("000")) {

					JSONObject json = new JSONObject(data);
					if (!json.isNull("totalpage")) {
						totalPage = json.getInt("totalpage");
					}
					if (!json.isNull("data")) {
						list = new ArrayList<InfoData>();
						JSONArray arr = json.getJSONArray("data");
						for (int i = 0; i < arr.length(); i++) {
							InfoData infodata = new InfoData();
							// Unlike parseRecommends, all four counts here use getInt. An item
							// with a missing or non-numeric visit, share, like or favorite count
							// therefore throws, and the list ends before that item.
							infodata.setInfoId(arr.getJSONObject(i).getInt("info_id"));
							infodata.setCategoryId(arr.getJSONObject(i).getInt("category_id"));
							infodata.setCategoryName(arr.getJSONObject(i).getString("category_name"));
							infodata.setTitle(arr.getJSONObject(i).getString("title"));
							infodata.setSubTitle(arr.getJSONObject(i).getString("sub_title"));
							infodata.setImageUrl(arr.getJSONObject(i).getString("image_path"));
							infodata.setContent(arr.getJSONObject(i).getString("summary"));
							infodata.setUpdatedTime(arr.getJSONObject(i).getString("updated_time"));
							infodata.setVisitCount(arr.getJSONObject(i).getInt("visit_count"));
							infodata.setShareCount(arr.getJSONObject(i).getInt("share_count"));
							infodata.setLikeCount(arr.getJSONObject(i).getInt("like_count"));
							// Reads the same "faverite_count" key as parseRecommends, so both
							// parsers must follow any change to that key together.
							infodata.setFavoriteCount(arr.getJSONObject(i).getInt("faverite_count"));
							infodata.setUrl(arr.getJSONObject(i).getString("url"));
							list.add(infodata);
						}
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			bundle.putParcelableArrayList("data", list);
			bundle.putInt("totalPage", totalPage);
			bundle.putString("resultcode", resultcode);
			bundle.putString("resultdesc", resultdesc);
		}
		return bundle;

	}

	/**
	 * 活动
	 * 
	 * @param data
	 *            String
	 * @return bundle
	 */
	public static Bundle parseActivities(String data) {
		// Follows the same flow as parseAds; an activity item needs all eleven keys read below.
		Bundle bundle = null;
		if (null != data) {

			bundle = new Bundle();
			ArrayList<ActivityData> list = null;
			String resultcode = "";
			String resultdesc = "";
			int totalPage = 1;
			try {
				resultcode = JsonHelper.parseResult(data).getResultCode();
				resultdesc = JsonHelper.parseResult(data).getResultDesc();
				if (resultcode.equals("000")) {

					JSONObject json = new JSONObject(data);
					if (!json.isNull("totalpage")) {
						totalPage = json.getInt("totalpage");
					}
					if (!json.isNull("data")) {
						list = new ArrayList<ActivityData>();
						JSONArray arr = json.getJSONArray("data");
						for (int i = 0; i < arr.length(); i++) {
							ActivityData activitydata = new ActivityData();
							// activity_id and visit_count must be integers. The other fields,
							// including "amount", are kept as text.
							activitydata.setActivityId(arr.getJSONObject(i).getInt("activity_id"));
							activitydata.setTimeMark(arr.getJSONObject(i).getString("time_mark"));
							activitydata.setTitle(arr.getJSONObject(i).getString("title"));
							activitydata.setImageUrl(arr.getJSONObject(i).getString("image_path"));
							activitydata.setAmount(arr.getJSONObject(i).getString("amount"));
							activitydata.setCity(arr.getJSONObject(i).getString("city"));
							activitydata.setAddress(arr.getJSONObject(i).getString("address"));
							activitydata.setOrg(arr.getJSONObject(i).getString("org"));
							activitydata.setUpdatedTime(arr.getJSONObject(i).getString("updated_time"));
							activitydata.setVisitCount(arr.getJSONObject(i).getInt("visit_count"));
							activitydata.setUrl(arr.getJSONObject(i).getString("url"));
							list.add(activitydata);
						}
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			bundle.putParcelableArrayList("data", list);
			bundle.putInt("totalPage", totalPage);
			bundle.putString("resultcode", resultcode);
			bundle.putString("resultdesc", resultdesc);
		}
		return bundle;

	}

	/**
	 * 展会
	 * 
	 * @param data
	 *            String
	 * @return bundle
	 */
	public static Bundle parseExpos(String data) {
		// Follows the same flow as parseAds for expo items.
		Bundle bundle = null;
		if (null != data) {

			bundle = new Bundle();
			ArrayList<ExpoData> list = null;
			String resultcode = "";
			String resultdesc = "";
			int totalPage = 1;
			try {
				resultcode = JsonHelper.parseResult(data).getResultCode();
				resultdesc = JsonHelper.parseResult(data).getResultDesc();
				if (resultcode.equals("000")) {

					JSONObject json = new JSONObject(data);
					if (!json.isNull("totalpage")) {
						totalPage = json.getInt("totalpage");
					}
					if (!json.isNull("data")) {
						list = new ArrayList<ExpoData>();
						JSONArray arr = json.getJSONArray("data");
						for (int i = 0; i < arr.length(); i++) {
							ExpoData expodata = new ExpoData();
							// Has the same fields as an activity item but no "amount". expo_id and
							// visit_count must be numeric, and a failure in either ends the list
							// at that item.
							expodata.setExpoId(arr.getJSONObject(i).getInt("expo_id"));
							expodata.setTimeMark(arr.getJSONObject(i).getString("time_mark"));
							expodata.setTitle(arr.getJSONObject(i).getString("title"));
							expodata.setImageUrl(arr.getJSONObject(i).getString("image_path"));
							expodata.setCity(arr.getJSONObject(i).getString("city"));
							expodata.setAddress(arr.getJSONObject(i).getString("address"));
							expodata.setOrg(arr.getJSONObject(i).getString("org"));
							expodata.setUpdatedTime(arr.getJSONObject(i).getString("updated_time"));
							expodata.setVisitCount(arr.getJSONObject(i).getInt("visit_count"));
							expodata.setUrl(arr.getJSONObject(i).getString("url"));
							list.add(expodata);
						}
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			bundle.putParcelableArrayList("data", list);
			bundle.putInt("totalPage", totalPage);
			bundle.putString("resultcode", resultcode);
			bundle.putString("resultdesc", resultdesc);
		}
		return bundle;

	}

	/**
	 * 培训
	 * 
	 * @param data
	 *            String
	 * @return bundle
	 */
	public static Bundle parseTrains(String data) {
		// Follows the same flow as parseAds for training items.
		Bundle bundle = null;
		if (null != data) {

			bundle = new Bundle();
			ArrayList<TrainData> list = null;
			String resultcode = "";
			String resultdesc = "";
			int totalPage = 1;
			try {
				resultcode = JsonHelper.parseResult(data).getResultCode();
				resultdesc = JsonHelper.parseResult(data).getResultDesc();
				if (resultcode.equals("000")) {

					JSONObject json = new JSONObject(data);
					if (!json.isNull("totalpage")) {
						totalPage = json.getInt("totalpage");
					}
					if (!json.isNull("data")) {
						list = new ArrayList<TrainData>();
						JSONArray arr = json.getJSONArray("data");
						for (int i = 0; i < arr.length(); i++) {
							TrainData traindata = new TrainData();
							// Reads the same set of keys as parseActivities, with "train_id" in
							// place of "activity_id".
							traindata.setTrainId(arr.getJSONObject(i).getInt("train_id"));
							traindata.setTimeMark(arr.getJSONObject(i).getString("time_mark"));
							traindata.setTitle(arr.getJSONObject(i).getString("title"));
							traindata.setImageUrl(arr.getJSONObject(i).getString("image_path"));
							traindata.setAmount(arr.getJSONObject(i).getString("amount"));
							traindata.setCity(arr.getJSONObject(i).getString("city"));
							traindata.setAddress(arr.getJSONObject(i).getString("address"));
							traindata.setOrg(arr.getJSONObject(i).getString("org"));
							traindata.setUpdatedTime(arr.getJSONObject(i).getString("updated_time"));
							traindata.setVisitCount(arr.getJSONObject(i).getInt("visit_count"));
							traindata.setUrl(arr.getJSONObject(i).getString("url"));
							list.add(traindata);
						}
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			bundle.putParcelableArrayList("data", list);
			bundle.putInt("totalPage", totalPage);
			bundle.putString("resultcode", resultcode);
			bundle.putString("resultdesc", resultdesc);
		}
		return bundle;

	}

	/**
	 * 渠道
	 * 
	 * @param data
	 *            String
	 * @return bundle
	 */
	public static Bundle parseSellers(String data) {
		// Unlike the other parsers, this one has no check for null data. A bundle is always
		// created and returned, and data goes straight to JsonHelper.parseResult.
		String resultcode = "";
		String resultdesc = "";
		int totalPage = 1;
		Bundle bundle = null;
		bundle = new Bundle();
		ArrayList<SellerData> list = null;
		try {
			resultcode = JsonHelper.parseResult(data).getResultCode();
			resultdesc = JsonHelper.parseResult(data).getResultDesc();
			// Only the code "000" leads to reading the seller list. Otherwise "data" stays null
			// and "totalPage" stays 1.
			if (resultcode.equals("000")) {

				JSONObject json = new JSONObject(data);
				if (!json.isNull("totalpage")) {
					totalPage = json.getInt("totalpage");
				}
				if (!json.isNull("data")) {
					list = new ArrayList<SellerData>();
					JSONArray arr = json.getJSONArray("data");
					for (int i = 0; i < arr.length(); i++) {
						SellerData sellerdata = new SellerData();
						// supplier_id, buy_count and trend must be integers. price, price_log and
						// order_time are kept as text, so a price such as "99.00" is passed on
						// unchanged.
						sellerdata.setSupplierId(arr.getJSONObject(i).getInt("supplier_id"));
						sellerdata.setName(arr.getJSONObject(i).getString("supplier_name"));
						sellerdata.setLogo(arr.getJSONObject(i).getString("logo"));
						sellerdata.setSiteUrl(arr.getJSONObject(i).getString("site_url"));
						sellerdata.setPrice(arr.getJSONObject(i).getString("price"));
						sellerdata.setBuyUrl(arr.getJSONObject(i).getString("buy_url"));
						sellerdata.setBuyCount(arr.getJSONObject(i).getInt("buy_count"));
						sellerdata.setTrend(arr.getJSONObject(i).getInt("trend"));
						sellerdata.setPriceLog(arr.getJSONObject(i).getString("price_log"));
						sellerdata.setOrderTime(arr.getJSONObject(i).getString("order_time"));
						list.add(sellerdata);
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		bundle.putParcelableArrayList("data", list);
		bundle.putInt("totalPage", totalPage);
		bundle.putString("resultcode", resultcode);
		bundle.putString("resultdesc", resultdesc);

		return bundle;

	}

	/**
	 * 酒庄
	 * 
	 * @param data
	 *            String
	 * @return bundle
	 */
	public static Bundle parseChateaux(String data) {
		// Follows the same flow as parseAds for chateau items.
		Bundle bundle = null;
		if (null != data) {

			bundle = new Bundle();
			ArrayList<ChateauInfo> list = null;
			String resultcode = "";
			String resultdesc = "";
			int totalPage = 1;
			try {
				resultcode = JsonHelper.parseResult(data).getResultCode();
				resultdesc = JsonHelper.parseResult(data).getResultDesc();
				if (resultcode.equals("000")) {

					JSONObject json = new JSONObject(data);
					if (!json.isNull("totalpage")) {
						totalPage = json.getInt("totalpage");
					}
					if (!json.isNull("data")) {
						list = new ArrayList<ChateauInfo>();
						JSONArray arr = json.getJSONArray("data");
						for (int i = 0; i < arr.length(); i++) {
							ChateauInfo chateaudata = new ChateauInfo();
							// chateau_id is the only numeric field. Every other key, including
							// "lvl" (stored through setLevel), is required and read as text.
							chateaudata.setChateauId(arr.getJSONObject(i).getInt("chateau_id"));
							chateaudata.setChateauCode(arr.getJSONObject(i).getString("chateau_code"));
							chateaudata.setName(arr.getJSONObject(i).getString("chateau_name"));
							chateaudata.setNameEn(arr.getJSONObject(i).getString("chateau_name_en"));
							chateaudata.setLogo(arr.getJSONObject(i).getString("logo"));
							chateaudata.setCountryCode(arr.getJSONObject(i).getString("country_code"));
							chateaudata.setCountryName(arr.getJSONObject(i).getString("country_name"));
							chateaudata.setAreaCode(arr.getJSONObject(i).getString("area_code"));
							chateaudata.setAreaName(arr.getJSONObject(i).getString("area_name"));
							chateaudata.setLevel(arr.getJSONObject(i).getString("lvl"));
							chateaudata.setChateauDesc(arr.getJSONObject(i).getString("chateau_desc"));
							chateaudata.setUrl(arr.getJSONObject(i).getString("url"));
							list.add(chateaudata);
						}
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			bundle.putParcelableArrayList("data", list);
			bundle.putInt("totalPage", totalPage);
			bundle.putString("resultcode", resultcode);
			bundle.putString("resultdesc", resultdesc);
		}
		return bundle;

	}

	/**
	 * 首页
	 * 
	 * @param data
	 *            String
	 * @return bundle
	 */
	public static Bundle parseHome(String data) {
		// Builds two lists under separate keys instead of one "data" list.
		Bundle bundle = null;
		if (null != data) {

			bundle = new Bundle();
			// Each list stays null when its key is absent or null, or when the code is not "000",
			// so callers must null-check both "ad" and "rd".
			ArrayList<AdInfo> adList = null;
			ArrayList<HomeRecomendInfo> rdList = null;

			String resultcode = "";
			String resultdesc = "";
			try {
				resultcode = JsonHelper.parseResult(data).getResultCode();
				resultdesc = JsonHelper.parseResult(data).getResultDesc();
				if (resultcode.equals("000")) {

					JSONObject json = new JSONObject(data);
					// Ads use the same fields as parseAds, so a missing field reads as "" or 0.
					if (!json.isNull("ad")) {
						adList = new ArrayList<AdInfo>();
						JSONArray adArr = json.getJSONArray("ad");
						for (int i = 0; i < adArr.length(); i++) {
							AdInfo adinfo = new AdInfo();
							adinfo.setPid(adArr.getJSONObject(i).optString("p_id"));
							adinfo.setSeqNo(adArr.getJSONObject(i).optInt("seq_no"));
							adinfo.setOrd(adArr.getJSONObject(i).optInt("ord"));
							adinfo.setOpenWay(adArr.getJSONObject(i).optString("open_way"));
							adinfo.setLinkUrl(adArr.getJSONObject(i).optString("link_url"));
							adinfo.setExtParams(adArr.getJSONObject(i).optString("ext_params"));
							adinfo.setAdImage(adArr.getJSONObject(i).optString("ad_image"));
							adList.add(adinfo);
						}
					}
					// The recommend loop runs after the ad loop. If it throws, the full ad list is
					// still returned together with the recommend items read before the failure.
					if (!json.isNull("rd")) {
						rdList = new ArrayList<HomeRecomendInfo>();
						JSONArray rdArr = json.getJSONArray("rd");
						for (int i = 0; i < rdArr.length(); i++) {
							HomeRecomendInfo rdinfo = new HomeRecomendInfo();
							// Ids, like_count and visit_count use getInt here, so unlike
							// parseRecommends a missing count ends the list.
							rdinfo.setRecommendId(rdArr.getJSONObject(i).getInt("recommend_id"));
							rdinfo.setRecommendTime(rdArr.getJSONObject(i).getString("recommend_time"));
							rdinfo.setRecommendType(rdArr.getJSONObject(i).getInt("recommend_type"));
							rdinfo.setTitle(rdArr.getJSONObject(i).getString("title"));
							rdinfo.setTag(rdArr.getJSONObject(i).getString("tag"));
							rdinfo.setJoinId(rdArr.getJSONObject(i).getInt("join_id"));
							rdinfo.setSubImage(rdArr.getJSONObject(i).getString("sub_image"));
							rdinfo.setReason(rdArr.getJSONObject(i).getString("reason"));
							rdinfo.setUrl(rdArr.getJSONObject(i).getString("url"));
							rdinfo.setLikeCount(rdArr.getJSONObject(i).getInt("like_count"));
							rdinfo.setVisitCount(rdArr.getJSONObject(i).getInt("visit_count"));
							rdList.add(rdinfo);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			bundle.putParcelableArrayList("ad", adList);
			bundle.putParcelableArrayList("rd", rdList);
			// Always 1, because this parser never reads "totalpage" from the response.
			bundle.putInt("totalPage", 1);
			bundle.putString("resultcode", resultcode);
			bundle.putString("resultdesc", resultdesc);
		}
		return bundle;

	}

}
