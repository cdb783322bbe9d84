/*
 * Robolectric tests that feed hand-written JSON replies into each ResponseBundleParser method and
 * check that every getter the screens read gets its value from the right key. reply() wraps a body
 * in a "000" result and swaps single quotes for double quotes. AD and EVENT are shared fragments
 * that several tests join into larger replies. Each parse gives a Bundle with resultcode,
 * resultdesc, totalPage and a Parcelable list under "data", or under "ad" and "rd" for the home
 * reply. The last test shows that a result other than "000" keeps the code and text but leaves the
 * list out.
 */
package com.fenreza.winehelper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Each endpoint's reply (jobs-and-wiring §3.5) reaches the getters the screens read. */
@RunWith(RobolectricTestRunner.class)
public class ResponseBundleParserTest {

	/**
	 * One complete ad with seq_no 2; assertAd checks exactly these values.
	 */
	static final String AD = "{'p_id':'M0001','seq_no':2,'ord':1,'open_way':'1','link_url':'http://h/ad',"
			+ "'ext_params':'','ad_image':'http://h/ad.jpg'}";
	/**
	 * Starts in the middle of an object: callers put "{" and their own id field (plus amount for
	 * some) in front, and the fragment ends with the closing "}".
	 */
	static final String EVENT = "'time_mark':'03-05 19:00','title':'T','image_path':'http://h/e.jpg','city':'C',"
			+ "'address':'A','org':'O','updated_time':'U','visit_count':3,'url':'http://h/e'}";

	/**
	 * For example, reply("'a':1") gives {"resultcode":"000","resultdesc":"ok","a":1}. Every
	 * apostrophe is swapped, so values written this way can't hold one.
	 */
	static String reply(String body) {
		return ("{'resultcode':'000','resultdesc':'ok'," + body + "}").replace('\'', '"');
	}

	@Test
	public void homeAndAdListGiveAdsAndRecommendations() {
		// Starts with "]" to close the ad array that the caller opened, then adds an "rd" array
		// with one pick.
		String picks = "],'rd':[{'recommend_id':1,'recommend_time':'2014-03-05','recommend_type':1,'title':'Ti','tag':'Tag',"
				+ "'join_id':12,'sub_image':'http://h/s.jpg','reason':'R','url':'http://h/r','like_count':7,'visit_count':9}]";
		Bundle home = ResponseBundleParser.parseHome(reply("'totalpage':4,'ad':[" + AD + picks));
		assertEquals("000", home.getString("resultcode"));
		// Although this reply carries totalpage 4, parseHome gives 1.
		assertEquals(1, home.getInt("totalPage"));
		assertAd((AdInfo) home.getParcelableArrayList("ad").get(0));
		HomeRecomendInfo rd = (HomeRecomendInfo) home.getParcelableArrayList("rd").get(0);
		assertEquals(1, rd.getRecommendType());
		assertEquals(12, rd.getJoinId());
		assertEquals(7, rd.getLikeCount());
		assertEquals("Ti", rd.getTitle());
		assertEquals("Tag", rd.getTag());
		assertEquals("R", rd.getReason());
		assertEquals("http://h/s.jpg", rd.getSubImage());
		assertEquals("http://h/r", rd.getUrl());
		// an ad lacking a field keeps its place and the picks after it
		Bundle partial = ResponseBundleParser.parseHome(reply("'ad':[" + AD.replace("'seq_no':2,", "") + picks));
		assertEquals(0, ((AdInfo) partial.getParcelableArrayList("ad").get(0)).getSeqNo());
		assertEquals(12, ((HomeRecomendInfo) partial.getParcelableArrayList("rd").get(0)).getJoinId());

		// parseAds reads totalpage, here 2, and puts its ads under "data" rather than "ad".
		Bundle ads = ResponseBundleParser.parseAds(reply("'totalpage':2,'data':[" + AD + "]"));
		assertEquals(2, ads.getInt("totalPage"));
		assertAd((AdInfo) ads.getParcelableArrayList("data").get(0));
	}

	private static void assertAd(AdInfo ad) {
		assertEquals("http://h/ad.jpg", ad.getAdImage());
		assertEquals("http://h/ad", ad.getLinkUrl());
		assertEquals("M0001", ad.getPid());
		assertEquals(2, ad.getSeqNo());
	}

	@Test
	public void recommendsAndSellersGiveWineIdLikesAndPrices() {
		// The field names differ from the getters: wine_name gives getTitle, reason gives
		// getContent, recommend_time gives getDate, selling_point gives getSelling, selling_price
		// gives getPrice, and image_path gives getImageUrl.
		Bundle rec = ResponseBundleParser.parseRecommends(reply("'totalpage':3,'data':[{'recommend_id':1,"
				+ "'recommend_type':1,'join_id':12,'reason':'R','recommend_time':'D','week_of_year':10,"
				+ "'image_path':'http://h/w.jpg','wine_name':'W','wine_name_ch':'WC','selling_point':'S',"
				+ "'selling_price':'199','visit_count':1,'like_count':7,'faverite_count':2,'buy_count':3,'url':'http://h/w'}]"));
		assertEquals(3, rec.getInt("totalPage"));
		RecommendData r = (RecommendData) rec.getParcelableArrayList("data").get(0);
		assertEquals(12, r.getJoinId());
		assertEquals(7, r.getLikeCount());
		assertEquals(1, r.getRecommendType());
		assertEquals("WC", r.getWineNameCh());
		assertEquals("http://h/w", r.getUrl());
		assertEquals("D", r.getDate());
		assertEquals("W", r.getTitle());
		assertEquals("S", r.getSelling());
		assertEquals("199", r.getPrice());
		assertEquals("R", r.getContent());
		assertEquals("http://h/w.jpg", r.getImageUrl());

		// price, price_log and order_time stay strings as sent ("199.00", comma-joined lists),
		// while trend is read as a signed int (-1).
		Bundle sellers = ResponseBundleParser.parseSellers(reply("'data':[{'supplier_id':3,'supplier_name':'N',"
				+ "'logo':'L','site_url':'U','price':'199.00','buy_url':'http://h/buy','buy_count':0,'trend':-1,"
				+ "'price_log':'210,199','order_time':'20140301,20140401'}]"));
		SellerData s = (SellerData) sellers.getParcelableArrayList("data").get(0);
		assertEquals(3, s.getSupplierId());
		assertEquals("N", s.getName());
		assertEquals("199.00", s.getPrice());
		assertEquals("http://h/buy", s.getBuyUrl());
		assertEquals(-1, s.getTrend());
		assertEquals("210,199", s.getPriceLog());
		assertEquals("20140301,20140401", s.getOrderTime());
	}

	@Test
	public void infoAndEventListsGiveRowTexts() {
		// summary maps to getContent and image_path to getImageUrl.
		Bundle info = ResponseBundleParser.parseInfos(reply("'totalpage':2,'data':[{'info_id':1,'category_id':1001,"
				+ "'category_name':'C','title':'T','sub_title':'S','image_path':'http://h/i.jpg','summary':'Sum',"
				+ "'updated_time':'U','visit_count':0,'share_count':0,'like_count':0,'faverite_count':0,'url':'http://h/i'}]"));
		assertEquals(2, info.getInt("totalPage"));
		InfoData i = (InfoData) info.getParcelableArrayList("data").get(0);
		assertEquals("T", i.getTitle());
		assertEquals("Sum", i.getContent());
		assertEquals("http://h/i.jpg", i.getImageUrl());
		assertEquals("http://h/i", i.getUrl());

		// Activities, expos and trains share the EVENT fields and differ only in their id key and
		// in amount. Each check joins six getters into one string, so a single assertion covers
		// them all.
		ActivityData a = (ActivityData) ResponseBundleParser.parseActivities(
				reply("'data':[{'activity_id':1,'amount':'200'," + EVENT + "]")).getParcelableArrayList("data").get(0);
		assertEquals("T|03-05 19:00|O|A|http://h/e.jpg|http://h/e", a.getTitle() + "|" + a.getTimeMark() + "|"
				+ a.getOrg() + "|" + a.getAddress() + "|" + a.getImageUrl() + "|" + a.getUrl());
		ExpoData e = (ExpoData) ResponseBundleParser.parseExpos(
				reply("'data':[{'expo_id':1," + EVENT + "]")).getParcelableArrayList("data").get(0);
		assertEquals("T|03-05 19:00|O|A|http://h/e.jpg|http://h/e", e.getTitle() + "|" + e.getTimeMark() + "|"
				+ e.getOrg() + "|" + e.getAddress() + "|" + e.getImageUrl() + "|" + e.getUrl());
		TrainData t = (TrainData) ResponseBundleParser.parseTrains(
				reply("'data':[{'train_id':1,'amount':'200'," + EVENT + "]")).getParcelableArrayList("data").get(0);
		assertEquals("T|03-05 19:00|O|A|http://h/e.jpg|http://h/e", t.getTitle() + "|" + t.getTimeMark() + "|"
				+ t.getOrg() + "|" + t.getAddress() + "|" + t.getImageUrl() + "|" + t.getUrl());
	}

	@Test
	public void grapesAndChateauxGiveNamesAndLinks() {
		// grape_code maps to getCode; grape_type_name and producing_area are sent but not checked.
		GrapeData g = (GrapeData) ResponseBundleParser.parseGrapes(reply("'data':[{'grape_code':'CS',"
				+ "'grape_name':'赤霞珠','grape_name_en':'Cabernet Sauvignon','grape_type_name':'红葡萄',"
				+ "'image_path':'http://h/g.jpg','planting_area':'P','producing_area':'Q','url':'http://h/g'}]"))
				.getParcelableArrayList("data").get(0);
		assertEquals("CS|赤霞珠|Cabernet Sauvignon|P|http://h/g.jpg|http://h/g", g.getCode() + "|" + g.getName()
				+ "|" + g.getNameEn() + "|" + g.getPlantingArea() + "|" + g.getImageUrl() + "|" + g.getUrl());

		// lvl maps to getLevel, chateau_desc to getChateauDesc and logo to getLogo; the country
		// and area codes are sent but not checked.
		ChateauInfo c = (ChateauInfo) ResponseBundleParser.parseChateaux(reply("'data':[{'chateau_id':1,"
				+ "'chateau_code':'LF','chateau_name':'拉菲','chateau_name_en':'Lafite','logo':'http://h/l.jpg',"
				+ "'country_code':'France','country_name':'法国','area_code':'PA','area_name':'波雅克','lvl':'一级庄',"
				+ "'chateau_desc':'Desc','url':'http://h/c'}]")).getParcelableArrayList("data").get(0);
		assertEquals("拉菲|Lafite|波雅克|一级庄|http://h/l.jpg|Desc|http://h/c", c.getName() + "|" + c.getNameEn()
				+ "|" + c.getAreaName() + "|" + c.getLevel() + "|" + c.getLogo() + "|" + c.getChateauDesc()
				+ "|" + c.getUrl());
	}

	@Test
	public void otherResultCodeKeepsCodeAndDescButNoList() {
		// Written with double quotes directly, because reply() would force the result code to
		// "000".
		Bundle b = ResponseBundleParser.parseRecommends("{\"resultcode\":\"903\",\"resultdesc\":\"暂无数据\","
				+ "\"totalpage\":5,\"data\":[]}");
		assertEquals("903", b.getString("resultcode"));
		assertEquals("暂无数据", b.getString("resultdesc"));
		// The totalpage of 5 in the reply is not carried over: totalPage is 1.
		assertEquals(1, b.getInt("totalPage"));
		ArrayList<RecommendData> data = b.getParcelableArrayList("data");
		// No list is stored, so a screen has to check for null before it uses the data.
		assertNull(data);
	}
}
