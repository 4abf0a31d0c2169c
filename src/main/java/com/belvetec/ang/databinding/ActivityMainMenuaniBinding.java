/*
 * Holds typed references to the views of the activity_main_menuani layout, whose root is a
 * FlowingDrawer, so callers reach the drawer, the region rows, the connect switch and the status
 * views without calling findViewById themselves. Either inflate overload builds the view tree and
 * hands it to bind. bind looks up each child by id in a fixed order and passes all of them to the
 * private constructor in one call. If a required child is absent, bind throws a
 * NullPointerException that names the first missing id, so a binding is created only with every
 * field set. The instance holds no state beyond these final references.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.miredor.vpn.xray.HistoryGraph;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;
import com.mxn.soul.flowingdrawer_core.FlowingMenuLayout;
import com.scwang.wave.MultiWaveHeader;
import com.belvetec.ang.R;

public final class ActivityMainMenuaniBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot. It is the same object that drawerlayout holds,
   * because bind passes the cast root for both.
   */
  private final FlowingDrawer rootView;

  /**
   * Public fields are final and set once in the constructor. After a successful bind each one is
   * non-null, because every lookup is checked before the constructor runs.
   */
  public final TextView areaTxt;

  public final AppCompatImageView backdrop;

  public final LinearLayout bottomLayout;

  public final FloatingActionButton btnAds;

  public final ConstraintLayout content;

  public final TextView dateTimeText;

  public final TextView dateTimeText2;

  /**
   * This field is not found by id: bind takes it by casting the root view itself, so it always
   * refers to the same FlowingDrawer as rootView.
   */
  public final FlowingDrawer drawerlayout;

  public final LinearLayout empty;

  public final FABProgressCircle fabProgressCircle;

  public final HistoryGraph graph;

  public final LinearLayout menu;

  public final FlowingMenuLayout menulayout;

  public final NavigationView navView;

  /**
   * The fields from regionCustom to regionVirginia are LinearLayout rows, except regionImg,
   * regionPnl's siblings regionTxt and regionImg, which are other view types. Each row is bound
   * from its own id, and bind fails if any one of them is absent.
   */
  public final LinearLayout regionCustom;

  public final LinearLayout regionFrankfurt;

  public final ImageView regionImg;

  public final LinearLayout regionIreland;

  public final LinearLayout regionLondon;

  public final LinearLayout regionMontreal;

  public final LinearLayout regionMumbai;

  public final LinearLayout regionOhio;

  public final LinearLayout regionOregon;

  public final LinearLayout regionParis;

  public final LinearLayout regionPnl;

  public final LinearLayout regionSeoul;

  public final LinearLayout regionSingapore;

  public final LinearLayout regionStockholm;

  public final LinearLayout regionSydney;

  public final LinearLayout regionTokyo;

  public final TextView regionTxt;

  public final LinearLayout regionVirginia;

  public final LinearLayout selectRegion;

  public final ImageView serverImg;

  public final ImageView statusImg;

  public final SwitchCompat switchConnect;

  public final TextView timeZoneTxt;

  public final TextView version;

  public final MultiWaveHeader waveFooter;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded. It stores
   * references and does no checks. The argument order must match the long call in bind exactly,
   * because many neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityMainMenuaniBinding(@NonNull FlowingDrawer rootView, @NonNull TextView areaTxt,
      @NonNull AppCompatImageView backdrop, @NonNull LinearLayout bottomLayout,
      @NonNull FloatingActionButton btnAds, @NonNull ConstraintLayout content,
      @NonNull TextView dateTimeText, @NonNull TextView dateTimeText2,
      @NonNull FlowingDrawer drawerlayout, @NonNull LinearLayout empty,
      @NonNull FABProgressCircle fabProgressCircle, @NonNull HistoryGraph graph,
      @NonNull LinearLayout menu, @NonNull FlowingMenuLayout menulayout,
      @NonNull NavigationView navView, @NonNull LinearLayout regionCustom,
      @NonNull LinearLayout regionFrankfurt, @NonNull ImageView regionImg,
      @NonNull LinearLayout regionIreland, @NonNull LinearLayout regionLondon,
      @NonNull LinearLayout regionMontreal, @NonNull LinearLayout regionMumbai,
      @NonNull LinearLayout regionOhio, @NonNull LinearLayout regionOregon,
      @NonNull LinearLayout regionParis, @NonNull LinearLayout regionPnl,
      @NonNull LinearLayout regionSeoul, @NonNull LinearLayout regionSingapore,
      @NonNull LinearLayout regionStockholm, @NonNull LinearLayout regionSydney,
      @NonNull LinearLayout regionTokyo, @NonNull TextView regionTxt,
      @NonNull LinearLayout regionVirginia, @NonNull LinearLayout selectRegion,
      @NonNull ImageView serverImg, @NonNull ImageView statusImg,
      @NonNull SwitchCompat switchConnect, @NonNull TextView timeZoneTxt, @NonNull TextView version,
      @NonNull MultiWaveHeader waveFooter) {
    this.rootView = rootView;
    this.areaTxt = areaTxt;
    this.backdrop = backdrop;
    this.bottomLayout = bottomLayout;
    this.btnAds = btnAds;
    this.content = content;
    this.dateTimeText = dateTimeText;
    this.dateTimeText2 = dateTimeText2;
    this.drawerlayout = drawerlayout;
    this.empty = empty;
    this.fabProgressCircle = fabProgressCircle;
    this.graph = graph;
    this.menu = menu;
    this.menulayout = menulayout;
    this.navView = navView;
    this.regionCustom = regionCustom;
    this.regionFrankfurt = regionFrankfurt;
    this.regionImg = regionImg;
    this.regionIreland = regionIreland;
    this.regionLondon = regionLondon;
    this.regionMontreal = regionMontreal;
    this.regionMumbai = regionMumbai;
    this.regionOhio = regionOhio;
    this.regionOregon = regionOregon;
    this.regionParis = regionParis;
    this.regionPnl = regionPnl;
    this.regionSeoul = regionSeoul;
    this.regionSingapore = regionSingapore;
    this.regionStockholm = regionStockholm;
    this.regionSydney = regionSydney;
    this.regionTokyo = regionTokyo;
    this.regionTxt = regionTxt;
    this.regionVirginia = regionVirginia;
    this.selectRegion = selectRegion;
    this.serverImg = serverImg;
    this.statusImg = statusImg;
    this.switchConnect = switchConnect;
    this.timeZoneTxt = timeZoneTxt;
    this.version = version;
    this.waveFooter = waveFooter;
  }

  /**
   * The covariant return type lets callers get the drawer type without a cast.
   */
  @Override
  @NonNull
  public FlowingDrawer getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMenuaniBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_ attributes take effect only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMenuaniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can get layout params from it. Attach is false because
    // inflate with attach true would return the parent rather than the new root, and bind needs
    // the root.
    View root = inflater.inflate(R.layout.activity_main_menuani, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainMenuaniBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is stored before each lookup so that a break leaves it naming the view that was not
      // found. For example, if areaTxt and backdrop exist but bottom_layout does not, id ends as
      // R.id.bottom_layout and the later lookups never run.
      id = R.id.areaTxt;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup. In that case this first lookup fails and areaTxt is the id
      // reported.
      TextView areaTxt = ViewBindings.findChildViewById(rootView, id);
      if (areaTxt == null) {
        break missingId;
      }

      id = R.id.backdrop;
      AppCompatImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnAds;
      FloatingActionButton btnAds = ViewBindings.findChildViewById(rootView, id);
      if (btnAds == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dateTimeText;
      TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.dateTimeText2;
      TextView dateTimeText2 = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText2 == null) {
        break missingId;
      }

      // The drawer is the root itself, which findChildViewById never matches, so it is taken by a
      // cast instead. The cast throws ClassCastException if the layout root is not a
      // FlowingDrawer, before any of the remaining lookups run.
      FlowingDrawer drawerlayout = (FlowingDrawer) rootView;

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.fabProgressCircle;
      FABProgressCircle fabProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (fabProgressCircle == null) {
        break missingId;
      }

      id = R.id.graph;
      HistoryGraph graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menulayout;
      FlowingMenuLayout menulayout = ViewBindings.findChildViewById(rootView, id);
      if (menulayout == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The region rows follow the same pattern. The order of these checks decides only which id
      // is reported when several are missing, not whether bind succeeds.
      id = R.id.region_custom;
      LinearLayout regionCustom = ViewBindings.findChildViewById(rootView, id);
      if (regionCustom == null) {
        break missingId;
      }

      id = R.id.region_frankfurt;
      LinearLayout regionFrankfurt = ViewBindings.findChildViewById(rootView, id);
      if (regionFrankfurt == null) {
        break missingId;
      }

      id = R.id.regionImg;
      ImageView regionImg = ViewBindings.findChildViewById(rootView, id);
      if (regionImg == null) {
        break missingId;
      }

      id = R.id.region_ireland;
      LinearLayout regionIreland = ViewBindings.findChildViewById(rootView, id);
      if (regionIreland == null) {
        break missingId;
      }

      id = R.id.region_london;
      LinearLayout regionLondon = ViewBindings.findChildViewById(rootView, id);
      if (regionLondon == null) {
        break missingId;
      }

      id = R.id.region_montreal;
      LinearLayout regionMontreal = ViewBindings.findChildViewById(rootView, id);
      if (regionMontreal == null) {
        break missingId;
      }

      id = R.id.region_mumbai;
      LinearLayout regionMumbai = ViewBindings.findChildViewById(rootView, id);
      if (regionMumbai == null) {
        break missingId;
      }

      id = R.id.region_ohio;
      LinearLayout regionOhio = ViewBindings.findChildViewById(rootView, id);
      if (regionOhio == null) {
        break missingId;
      }

      id = R.id.region_oregon;
      LinearLayout regionOregon = ViewBindings.findChildViewById(rootView, id);
      if (regionOregon == null) {
        break missingId;
      }

      id = R.id.region_paris;
      LinearLayout regionParis = ViewBindings.findChildViewById(rootView, id);
      if (regionParis == null) {
        break missingId;
      }

      id = R.id.regionPnl;
      LinearLayout regionPnl = ViewBindings.findChildViewById(rootView, id);
      if (regionPnl == null) {
        break missingId;
      }

      id = R.id.region_seoul;
      LinearLayout regionSeoul = ViewBindings.findChildViewById(rootView, id);
      if (regionSeoul == null) {
        break missingId;
      }

      id = R.id.region_singapore;
      LinearLayout regionSingapore = ViewBindings.findChildViewById(rootView, id);
      if (regionSingapore == null) {
        break missingId;
      }

      id = R.id.region_stockholm;
      LinearLayout regionStockholm = ViewBindings.findChildViewById(rootView, id);
      if (regionStockholm == null) {
        break missingId;
      }

      id = R.id.region_sydney;
      LinearLayout regionSydney = ViewBindings.findChildViewById(rootView, id);
      if (regionSydney == null) {
        break missingId;
      }

      id = R.id.region_tokyo;
      LinearLayout regionTokyo = ViewBindings.findChildViewById(rootView, id);
      if (regionTokyo == null) {
        break missingId;
      }

      id = R.id.regionTxt;
      TextView regionTxt = ViewBindings.findChildViewById(rootView, id);
      if (regionTxt == null) {
        break missingId;
      }

      id = R.id.region_virginia;
      LinearLayout regionVirginia = ViewBindings.findChildViewById(rootView, id);
      if (regionVirginia == null) {
        break missingId;
      }

      id = R.id.select_region;
      LinearLayout selectRegion = ViewBindings.findChildViewById(rootView, id);
      if (selectRegion == null) {
        break missingId;
      }

      id = R.id.serverImg;
      ImageView serverImg = ViewBindings.findChildViewById(rootView, id);
      if (serverImg == null) {
        break missingId;
      }

      id = R.id.statusImg;
      ImageView statusImg = ViewBindings.findChildViewById(rootView, id);
      if (statusImg == null) {
        break missingId;
      }

      id = R.id.switch_connect;
      // The result of findChildViewById is cast by the assignment, so a view of an incompatible
      // type under switch_connect throws ClassCastException here rather than returning null.
      SwitchCompat switchConnect = ViewBindings.findChildViewById(rootView, id);
      if (switchConnect == null) {
        break missingId;
      }

      id = R.id.timeZoneTxt;
      TextView timeZoneTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTxt == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // This is the last required view. Reaching the return below means every lookup returned
      // non-null and the drawer cast succeeded.
      id = R.id.wave_footer;
      MultiWaveHeader waveFooter = ViewBindings.findChildViewById(rootView, id);
      if (waveFooter == null) {
        break missingId;
      }

      // The root is cast again here and also passed as drawerlayout, so both fields hold one
      // object.
      return new ActivityMainMenuaniBinding((FlowingDrawer) rootView, areaTxt, backdrop,
          bottomLayout, btnAds, content, dateTimeText, dateTimeText2, drawerlayout, empty,
          fabProgressCircle, graph, menu, menulayout, navView, regionCustom, regionFrankfurt,
          regionImg, regionIreland, regionLondon, regionMontreal, regionMumbai, regionOhio,
          regionOregon, regionParis, regionPnl, regionSeoul, regionSingapore, regionStockholm,
          regionSydney, regionTokyo, regionTxt, regionVirginia, selectRegion, serverImg, statusImg,
          switchConnect, timeZoneTxt, version, waveFooter);
    }
    // This runs only after a break. getResourceName turns the int id into its package:type/name
    // form for the message, and throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a partly filled binding, keeps every public field
    // non-null for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
