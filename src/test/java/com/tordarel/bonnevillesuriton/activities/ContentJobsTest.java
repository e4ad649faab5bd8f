/*
 * Exercises the news list, the article pager, notifications, category lists, photo albums, static
 * legal pages and settings entries against the local backend. Screens are opened with launch, or
 * with an ActivityController where a lifecycle step must be timed, and waitFor holds the test
 * until asynchronous loads arrive before views are read. drag, title and page let tests swipe a
 * view, read a list entry and reach the view of a pager page. Pull-to-refresh is started by a drag
 * and finished by calling the layout's listener directly. Connectivity is switched through the
 * ConnectivityManager shadow, and several tests read or seed cached texts in SharedPreferences.
 */
package com.tordarel.bonnevillesuriton.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.tordarel.bonnevillesuriton.AppTest;
import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.interfaces.CategoryService;
import com.tordarel.bonnevillesuriton.model.Actualite;
import com.tordarel.bonnevillesuriton.model.AlbumGallery;
import com.tordarel.bonnevillesuriton.model.Category;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContentJobsTest extends AppTest {

    /**
     * The application context, used for preferences, connectivity, strings and the intents built
     * by hand.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A slow finger drag on the view, from one point to another. */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // All events share the down time t. The moves are 50 ms apart and the up comes at 1000 ms,
        // which keeps the drag slow. Each step covers a tenth of the way, so going from y 60 to
        // 460 moves 40 pixels a step.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x1, y1, 0));
        // Lets the views handle the gesture before the test reads their state.
        idle(100);
    }

    private static String title(ListView list, int pos) {
        return ((Actualite) list.getAdapter().getItem(pos)).getTitre();
    }

    /** The page fragment's view at that position of the article pager. */
    private static View page(AfficheActivity a, int pos) {
        ViewPager pager = a.viewpagerAffiche;
        // instantiateItem hands back the fragment at that position; its view exists only once the
        // pager has created that page.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pos)).getView();
    }

    @Test
    public void newsListPagesRefreshesAndGetsGalleries() {
        ActualitesActivity a = launch(ActualitesActivity.class);
        // The first page holds ten entries.
        waitFor(() -> a.listItem.getAdapter() != null && a.listItem.getCount() == 10);
        assertEquals("Travaux de voirie rue de l'Église", title(a.listItem, 0));
        // Galleries arrive after the entries, so the wait lasts until entry 1 has its three
        // pictures attached.
        waitFor(() -> ((Actualite) a.listItem.getAdapter().getItem(1)).getGalleriesList().size() == 3);

        // Flings toward the end until the second page starts loading, at most five times, so a
        // page that never comes fails the wait below instead of looping.
        for (int i = 0; i < 5 && a.listItem.getCount() == 10; i++) {
            a.listItem.fling(4000);
            idle(1500);
        }
        waitFor(() -> a.listItem.getCount() == 20);
        assertEquals("Vœux du maire", title(a.listItem, 10));
        waitFor(() -> ((Actualite) a.listItem.getAdapter().getItem(15)).getGalleriesList().size() == 4);
        // Position 12 is on the second page; the intent carries its id, its position and all 20
        // loaded entries.
        shadowOf(a.listItem).performItemClick(12);
        Intent open = awaitStarted();
        assertEquals(113, open.getIntExtra("EXTRA_ID", 0));
        assertEquals(12, open.getIntExtra("EXTRA_POS", 0));
        assertEquals(20, open.<Actualite>getParcelableArrayListExtra("EXTRA_ACTU").size());
        // Each article keeps its own gallery (102: 3 pictures, 109: 2, 116: 4); 113 on page 2 has none.
        AfficheActivity article = launch(AfficheActivity.class, open);
        // Entry 113 has no gallery, so its page has no slide pager.
        assertEquals(null, page(article, 12).findViewById(R.id.view_pager_diapo));
        // Each pair is a pager position and the number of slides its gallery must show.
        int[][] galleries = {{1, 3}, {8, 2}, {15, 4}};
        for (int[] g : galleries) {
            // A page far from the current one exists only once the pager has moved there.
            article.viewpagerAffiche.setCurrentItem(g[0], false);
            idle(100);
            ViewPager slides = page(article, g[0]).findViewById(R.id.view_pager_diapo);
            assertEquals(g[1], slides.getAdapter().getCount());
        }

        // SwipeRefreshLayout takes a downward drag only when its list cannot scroll further up, so
        // the list goes back to the top first.
        a.listItem.setSelection(0);
        idle(100);
        // A 400-pixel drag down from near the top pulls the refresh spinner.
        drag(a.swip, 100, 60, 100, 460);
        assertTrue(a.swip.isRefreshing());
        // The spinner calls the listener at the end of its animation, which needs drawn frames that
        // Robolectric does not draw: the test calls it.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.swip, "mListener")).onRefresh();
        idle(2000);
        // The refresh replaces both pages with the first page alone, ten entries.
        waitFor(() -> a.listItem.getCount() == 10);
        assertEquals("Travaux de voirie rue de l'Église", title(a.listItem, 0));
    }

    @Test
    public void newsListRefreshesOnceBackOnlineAfterAFailedFirstPage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be given back later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Built rather than launched so that setup runs while the backend is down.
        ActivityController<ActualitesActivity> c = Robolectric.buildActivity(ActualitesActivity.class, new Intent(app, ActualitesActivity.class));
        whileBackendDown(() -> {
            c.setup();
            waitFor(() -> "Erreur de connexion".equals(ShadowToast.getTextOfLatestToast()));
        });
        ActualitesActivity a = c.get();
        assertEquals(View.GONE, a.findViewById(R.id.shimmer_view_container).getVisibility());
        assertFalse(a.swip.isEnabled());

        // Back online, the screen resumes with pull-to-refresh, which loads the first page.
        shadowOf(cm).setActiveNetworkInfo(online);
        // The pause and resume let the screen see the restored network before the drag.
        c.pause().resume();
        drag(a.swip, 100, 60, 100, 460);
        assertTrue(a.swip.isRefreshing());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.swip, "mListener")).onRefresh();
        idle(2000);
        waitFor(() -> a.listItem.getAdapter() != null && a.listItem.getCount() == 10);
        assertEquals("Travaux de voirie rue de l'Église", title(a.listItem, 0));
    }

    @Test
    public void articlePagerDropsLeftPagesListenersAndKeepsItsPagesWhenRebuilt() {
        ActualitesActivity list = launch(ActualitesActivity.class);
        waitFor(() -> list.listItem.getAdapter() != null
                && ((Actualite) list.listItem.getAdapter().getItem(1)).getGalleriesList().size() == 3);
        shadowOf(list.listItem).performItemClick(1);
        // A controller is kept so the activity can be recreated later.
        ActivityController<AfficheActivity> c = Robolectric.buildActivity(AfficheActivity.class, awaitStarted()).setup();
        AfficheActivity a = c.get();
        // The window's scroll listeners: the pages left while swiping must take theirs away.
        Object listeners = ReflectionHelpers.getField(a.getWindow().getDecorView().getViewTreeObserver(), "mOnScrollChangedListeners");
        // The number of window scroll listeners once the pager shows its first pages.
        int kept = ReflectionHelpers.<Integer>callInstanceMethod(listeners, "size");
        // Visits pages 2 to 9 without animation, each creating its page, then returns to page 1.
        for (int i = 2; i < 10; i++) {
            a.viewpagerAffiche.setCurrentItem(i, false);
            idle(50);
        }
        a.viewpagerAffiche.setCurrentItem(1, false);
        idle(100);
        // Equal counts mean each page left behind removed the scroll listener it had added.
        assertEquals(kept, (int) ReflectionHelpers.<Integer>callInstanceMethod(listeners, "size"));

        // Rotation: the system rebuilds the pages without their setters.
        c.recreate();
        AfficheActivity b = c.get();
        View page = page(b, 1);
        assertEquals("Retour en images sur la fête du village", ((TextView) page.findViewById(R.id.TxTitleAffiche)).getText().toString());
        assertEquals(3, ((ViewPager) page.findViewById(R.id.view_pager_diapo)).getAdapter().getCount());
        // Item 1 of the rebuilt page's menu still opens the gallery of that entry, id 2.
        shadowOf((ListView) page.findViewById(R.id.listViewMenuPopup)).performItemClick(1);
        assertEquals(2, awaitStarted().getIntExtra("EXTRA_ID", 0));
        assertEquals("Travaux de voirie rue de l'Église", ((TextView) page(b, 0).findViewById(R.id.TxTitleAffiche)).getText().toString());
    }

    @Test
    public void newsEntryOpensPagerWithSlideshowShareAndGallery() {
        ActualitesActivity list = launch(ActualitesActivity.class);
        waitFor(() -> list.listItem.getAdapter() != null
                && ((Actualite) list.listItem.getAdapter().getItem(1)).getGalleriesList().size() == 3);
        shadowOf(list.listItem).performItemClick(1);
        AfficheActivity a = launch(AfficheActivity.class, awaitStarted());
        // The pager opens at the tapped position.
        assertEquals(1, a.viewpagerAffiche.getCurrentItem());
        View page = page(a, 1);
        assertEquals("Retour en images sur la fête du village", ((TextView) page.findViewById(R.id.TxTitleAffiche)).getText().toString());
        ViewPager slides = page.findViewById(R.id.view_pager_diapo);
        assertEquals(3, slides.getAdapter().getCount());
        // The first slide's picture loads asynchronously, so the test waits for its drawable.
        waitFor(() -> ((ImageView) slides.getChildAt(0).findViewById(R.id.ivDiapo)).getDrawable() != null);
        TextView content = page.findViewById(R.id.TxContentAffiche);
        // The content's first ImageSpan gets non-zero bounds only once its picture has loaded.
        waitFor(() -> ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)[0].getDrawable().getBounds().width() > 0);

        page.findViewById(R.id.btnMenuPopup).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlMenuPopup).getVisibility());
        ListView menu = page.findViewById(R.id.listViewMenuPopup);
        shadowOf(menu).performItemClick(0);
        // Sharing goes through a chooser, so the share intent is read from its EXTRA_INTENT.
        Intent share = awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://127.0.0.1:18080/?p=102", share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(menu).performItemClick(1);
        Intent gallery = awaitStarted();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getIntExtra("EXTRA_ID", 0));
    }

    @Test
    public void notificationOpensFetchedPageAndClearsAlert() {
        // The alert flag is set before launch so the test can see it being cleared.
        app.getSharedPreferences("NOTIFALERT", 0).edit().putBoolean("ALERT", true).commit();
        // The id arrives here as a String, unlike the int of the tile test below; both are
        // expected to load their page.
        Intent i = new Intent(app, AfficheActivity.class).putExtra("EXTRA_ID", "31").putExtra("EXTRA_TYPE", "page")
                .putExtra("EXTRA_POS", 1).putExtra("EXTRA_TITLE", "Actualités");
        AfficheActivity a = launch(AfficheActivity.class, i);
        assertFalse(app.getSharedPreferences("NOTIFALERT", 0).getBoolean("ALERT", true));
        // With the alert cleared, the notification icon shows the ic_notif drawable.
        assertEquals(R.drawable.ic_notif, shadowOf(a.ivNotif.getDrawable()).getCreatedFromResId());
        // The pager adapter is set only after the page has been fetched.
        waitFor(() -> a.viewpagerAffiche.getAdapter() != null);
        View page = page(a, 0);
        assertEquals("Plan local d'urbanisme", ((TextView) page.findViewById(R.id.TxTitleAffiche)).getText().toString());
        // Pages are rendered into a WebView, so the test checks the HTML loaded into it for the
        // styled link.
        String html = shadowOf((WebView) page.findViewById(R.id.wvContentAffiche)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<a style=\"color: #444;\" href=\"http://127.0.0.1:18080/wp-content/uploads/plu.pdf\">"));
    }

    @Test
    public void tilePostWithoutImageOpensFetchedEntryWithImageHidden() {
        // A shortcut tile of type "post" asks affiche/page/{id}; entry 104 has no image.
        Intent i = new Intent(app, AfficheActivity.class).putExtra("EXTRA_ID", 104).putExtra("EXTRA_TYPE", "page")
                .putExtra("EXTRA_POS", 0).putExtra("EXTRA_TITLE", "Encombrants");
        AfficheActivity a = launch(AfficheActivity.class, i);
        waitFor(() -> a.viewpagerAffiche.getAdapter() != null);
        View page = page(a, 0);
        assertEquals("Collecte des encombrants", ((TextView) page.findViewById(R.id.TxTitleAffiche)).getText().toString());
        // An entry without an image hides the image view.
        assertEquals(View.GONE, page.findViewById(R.id.IvAffiche).getVisibility());
    }

    @Test
    public void categoryListOpensPagerAtTappedEntry() throws Exception {
        // The categories are fetched with Retrofit from the local service and passed in the
        // intent, so the list screen shows them without a request of its own.
        ArrayList<Category> categ = new ArrayList<>(new Retrofit.Builder().baseUrl(app.getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(CategoryService.class).getCategory(3, 0, 10).execute().body());
        Intent i = new Intent(app, CategoryActivity.class).putExtra("EXTRA_ID", 3).putExtra("EXTRA_TITLE", "Vie municipale")
                .putParcelableArrayListExtra("EXTRA_CATEG", categ);
        CategoryActivity c = launch(CategoryActivity.class, i);
        assertEquals(4, c.listItem.getCount());
        // Tapping the fourth entry opens the pager at position 3 with that entry's title.
        shadowOf(c.listItem).performItemClick(3);
        AfficheActivity a = launch(AfficheActivity.class, awaitStarted());
        assertEquals(3, a.viewpagerAffiche.getCurrentItem());
        assertEquals("Histoire de la commune", ((TextView) page(a, 3).findViewById(R.id.TxTitleAffiche)).getText().toString());
    }

    @Test
    public void albumsOpenGalleryAndPreview() {
        AlbumActivity albums = launch(AlbumActivity.class);
        waitFor(() -> albums.listAlbum.getAdapter() != null);
        assertEquals(3, albums.listAlbum.getCount());
        assertEquals("Fête du village", ((AlbumGallery) albums.listAlbum.getAdapter().getItem(0)).getTitre());
        shadowOf(albums.listAlbum).performItemClick(2);
        GalleryActivity g = launch(GalleryActivity.class, awaitStarted());
        waitFor(() -> g.grid_gallery.getAdapter() != null);
        assertEquals(4, g.grid_gallery.getCount());
        shadowOf(g.grid_gallery).performItemClick(2);
        GalleryPreviewActivity p = launch(GalleryPreviewActivity.class, awaitStarted());
        assertEquals(2, p.viewPager.getCurrentItem());
        // A 280-pixel drag to the left moves the preview one picture on, from 2 to 3.
        drag(p.viewPager, 300, 200, 20, 200);
        idle(1000);
        assertEquals(3, p.viewPager.getCurrentItem());
        p.closePreview.performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void staticPagesShowAndCacheThePage() {
        MentionsLegalesActivity m = launch(MentionsLegalesActivity.class);
        // The rendered text begins with the heading's words, while the cache keeps the raw HTML
        // with its h2 tag.
        waitFor(() -> m.txMentionsLegales.getText().toString().startsWith("Éditeur"));
        assertTrue(app.getSharedPreferences("MENTIONS_LEGALES", 0).getString("TEXTE", "").startsWith("<h2>Éditeur"));
        DonneesPersoActivity d = launch(DonneesPersoActivity.class);
        waitFor(() -> d.txDonneesPerso.getText().toString().startsWith("Données personnelles"));
        // The cookies screen shows the same text as the personal-data screen and shares its
        // DONNEES_PERSO cache.
        CookiesActivity c = launch(CookiesActivity.class);
        waitFor(() -> c.txCookies.getText().toString().startsWith("Données personnelles"));
        assertTrue(app.getSharedPreferences("DONNEES_PERSO", 0).getString("TEXTE", "").startsWith("<h2>Données"));
    }

    @Test
    public void offlineScreensShowCachedCopies() {
        // With no network the screens show only their cache, so the cached texts are written
        // before any launch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.getSharedPreferences("MENTIONS_LEGALES", 0).edit().putString("TEXTE", "<p>Mentions en cache</p>").commit();
        app.getSharedPreferences("DONNEES_PERSO", 0).edit().putString("TEXTE", "<p>Données en cache</p>").commit();
        // trim ignores the whitespace around the rendered paragraph.
        assertEquals("Mentions en cache", launch(MentionsLegalesActivity.class).txMentionsLegales.getText().toString().trim());
        assertEquals("Données en cache", launch(DonneesPersoActivity.class).txDonneesPerso.getText().toString().trim());
        assertEquals("Données en cache", launch(CookiesActivity.class).txCookies.getText().toString().trim());
        // Offline, the news list disables pull-to-refresh.
        assertFalse(launch(ActualitesActivity.class).swip.isEnabled());
    }

    @Test
    public void settingsEntriesOpenTheirScreens() {
        ParamsActivity p = launch(ParamsActivity.class);
        p.findViewById(R.id.ContactUs).performClick();
        assertEquals(ContactActivity.class.getName(), nextStarted().getComponent().getClassName());
        p.findViewById(R.id.LaissezAvis).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The review entry opens the store page of the app's own package.
        assertEquals(Uri.parse("market://details?id=com.tordarel.bonnevillesuriton"), store.getData());
        p.findViewById(R.id.MentionsLegales).performClick();
        assertEquals(MentionsLegalesActivity.class.getName(), nextStarted().getComponent().getClassName());
        p.findViewById(R.id.DonneesPerso).performClick();
        assertEquals(DonneesPersoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
