/*
 * Robolectric tests that run three DAOs against the app's SQLite cache. RecommendDao is also
 * checked straight through DbHelper's database to show that the stored text is ciphertext, which
 * AesCrypto.decrypt turns back into the exact reply. setKey and restoreKey wrap every test: they
 * swap AesCrypto's private static KEY by reflection for a fixed value and then put the old value
 * back. Each test then reads the data back through a DAO and checks the parsed entry getters.
 */
package com.fenreza.winehelper.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcelable;

import com.fenreza.winehelper.entry.ActivityData;
import com.fenreza.winehelper.entry.HomeDataBundle;
import com.fenreza.winehelper.entry.InfoData;
import com.fenreza.winehelper.entry.RecommendData;
import com.fenreza.winehelper.utils.AesCrypto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * A reply saved by a DAO is stored encrypted and comes back parsed. The cache key comes from the
 * empty CryptoBuffers in this source, so the test sets a key of its own for its run.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheDaoTest {

	/**
	 * One recommend row with join_id 12 and a Chinese wine name, so the round trip must keep both
	 * numbers and non-ASCII text intact.
	 */
	static final String REC = "{\"resultcode\":\"000\",\"resultdesc\":\"ok\",\"totalpage\":1,\"data\":[{\"recommend_id\":1,"
			+ "\"recommend_type\":1,\"join_id\":12,\"reason\":\"R\",\"recommend_time\":\"D\",\"week_of_year\":10,"
			+ "\"image_path\":\"I\",\"wine_name\":\"W\",\"wine_name_ch\":\"红酒\",\"selling_point\":\"S\",\"selling_price\":\"9\","
			+ "\"visit_count\":1,\"like_count\":7,\"faverite_count\":2,\"buy_count\":3,\"url\":\"U\"}]}";

	private final Context context = RuntimeEnvironment.getApplication();
	private Field key;
	private Object savedKey;

	@Before
	public void setKey() throws Exception {
		// getDeclaredField reaches the private field, and setAccessible is needed before it can be
		// read or written.
		key = AesCrypto.class.getDeclaredField("KEY");
		key.setAccessible(true);
		savedKey = key.get(null);
		key.set(null, "test-key");
	}

	@After
	public void restoreKey() throws Exception {
		// @After runs even when the test fails, so the original key is always put back.
		key.set(null, savedKey);
	}

	@Test
	public void recommendReplyIsStoredEncryptedAndReadBack() throws Exception {
		assertTrue(new RecommendDao(context).saveRecommend(REC));

		// Reads the rec table directly, past the DAO, to see the raw stored text.
		Cursor c = DbHelper.getDatabase(context).rawQuery("select content from rec", null);
		assertTrue(c.moveToFirst());
		String stored = c.getString(0);
		c.close();
		// "join_id" appears in the plain reply, so its absence shows the column does not hold the
		// JSON as it is.
		assertFalse(stored.contains("join_id"));
		assertEquals(REC, AesCrypto.decrypt(stored));

		// A fresh DAO instance is used, so the rows have to come back from the database.
		ArrayList<RecommendData> list = new RecommendDao(context).loadRecommends();
		assertEquals(12, list.get(0).getJoinId());
		assertEquals("红酒", list.get(0).getWineNameCh());
	}

	@Test
	public void infoCacheIsKeptPerModAndParsedByMod() {
		InfoDao dao = new InfoDao(context);
		dao.saveInfo("{\"resultcode\":\"000\",\"resultdesc\":\"ok\",\"data\":[{\"info_id\":1,\"category_id\":1005,"
				+ "\"category_name\":\"C\",\"title\":\"资讯\",\"sub_title\":\"S\",\"image_path\":\"I\",\"summary\":\"Sum\","
				+ "\"updated_time\":\"U\",\"visit_count\":0,\"share_count\":0,\"like_count\":0,\"faverite_count\":0,"
				+ "\"url\":\"http://h/i\"}]}", 12);
		// The same DAO stores an activity list under mod 6, next to the info list under mod 12.
		dao.saveInfo("{\"resultcode\":\"000\",\"resultdesc\":\"ok\",\"data\":[{\"activity_id\":1,\"time_mark\":\"M\","
				+ "\"title\":\"酒会\",\"image_path\":\"I\",\"amount\":\"1\",\"city\":\"C\",\"address\":\"A\",\"org\":\"O\","
				+ "\"updated_time\":\"U\",\"visit_count\":0,\"url\":\"http://h/a\"}]}", 6);

		ArrayList<Parcelable> infos = dao.getInfos(12);
		assertEquals("资讯", ((InfoData) infos.get(0)).getTitle());
		// Each mod is parsed into its own type: mod 12 gives InfoData and mod 6 gives
		// ActivityData.
		assertEquals("酒会", ((ActivityData) dao.getInfos(6).get(0)).getTitle());
		// A mod that was never saved gives an empty list, not null.
		assertTrue(dao.getInfos(7).isEmpty());
	}

	@Test
	public void homeDataComesBackAsAdsAndRecommendations() {
		HomeDataDao dao = new HomeDataDao(context);
		dao.saveHomeData("{\"resultcode\":\"000\",\"resultdesc\":\"ok\",\"ad\":[{\"p_id\":\"M0001\",\"seq_no\":1,\"ord\":1,"
				+ "\"open_way\":\"1\",\"link_url\":\"L\",\"ext_params\":\"\",\"ad_image\":\"http://h/ad.jpg\"}],\"rd\":[]}");

		HomeDataBundle home = dao.getHomeData();
		assertEquals("http://h/ad.jpg", home.getAdList().get(0).getAdImage());
		// An empty "rd" array gives an empty list rather than null.
		assertTrue(home.getRecommendList().isEmpty());
	}
}
