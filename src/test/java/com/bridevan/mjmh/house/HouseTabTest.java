/*
 * Opens the main screen, switches to the house tab and checks the fragment's list: banner counts,
 * the horizontal new-house row, and the liked houses and which detail each tap opens. It then
 * checks that toggling between the lower tabs adds and resets rows. Houses.next consumes one
 * started intent per call, so each check sees only what the latest tap started.
 */
package com.bridevan.mjmh.house;

import com.bridevan.mjmh.TestServer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.bean.house.HouseMainBean;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HouseTabTest {

    @Test
    public void bannersNewHousesAndLikesComeFromTheServerAndOpenTheirDetail() throws Exception {
        TestServer.signIn();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        Houses.idle();
        ListView list = (ListView) a.getSupportFragmentManager().findFragmentByTag("houseFragment").getView().findViewById(R.id.list_view);
        List<String> names = Houses.texts(list, R.id.tv_name);
        assertEquals(Arrays.asList("蛇口半山花园", "福田中心公馆", "宝安滨海新城", "龙岗大运天地", "龙华壹城中心", "罗湖东门雅苑"), names);
        // Consumes any intent started so far, so the next check sees only the tap that follows it.
        Houses.next(a);
        // Row 0 holds the top banner and row 4 the bottom banner, each with 2 images.
        assertEquals(2, ((Banner) Houses.row(list, 0).findViewById(R.id.banner)).getRealCount());
        assertEquals(2, ((Banner) Houses.row(list, 4).findViewById(R.id.bottom_banner)).getRealCount());
        // Row 3 lays the new houses out side by side; tapping child 1 opens house 102.
        LinearLayout newHouses = (LinearLayout) Houses.row(list, 3).findViewById(R.id.ll_horizontal);
        assertEquals(4, newHouses.getChildCount());
        newHouses.getChildAt(1).performClick();
        assertEquals(".activity.house.NewHouseDetailActivity 102", Houses.next(a));
        Houses.rowWith(list, "罗湖东门雅苑").performClick();
        assertEquals(".activity.house.NewHouseDetailActivity 106", Houses.next(a));
        Houses.row(list, 1).findViewById(R.id.ibt_rent_house).performClick();
        assertEquals(".activity.house.RentHouseListActivity", Houses.next(a));

        // Row 5 holds the rbt_new and rbt_rent toggles. Tapping rbt_new appends six more names
        // after the first six. Switching to rent and back reloads only the first page, so the list
        // again equals names.
        View more = Houses.row(list, 5);
        more.findViewById(R.id.rbt_new).performClick();
        List<String> all = Houses.texts(list, R.id.tv_name);
        assertEquals(Arrays.asList("南山科技园悦府", "天河珠江新城峰汇", "海珠琶洲湾畔", "越秀东山府", "佛山千灯湖花园", "禅城岭南明珠"), all.subList(6, all.size()));
        more.findViewById(R.id.rbt_rent).performClick();
        more.findViewById(R.id.rbt_new).performClick();
        assertEquals(names, Houses.texts(list, R.id.tv_name));

        // A row shown for a new house, rebound to a house for sale as a scrolling list reuses it.
        ((HouseMainBean) list.getAdapter().getItem(7)).likeBean.type = 2;
        // Passing row 6's view as convertView makes getView rebind it to item 7, which is now type
        // 2. The tap then starts no screen, so the click follows the item bound last.
        list.getAdapter().getView(7, Houses.row(list, 6), list).performClick();
        assertNull(Houses.next(a));
    }
}
