/*
 * Resolves data binding objects for this program's layouts. getDataBinder takes a layout id and an
 * inflated root view, checks that the view's tag names that same layout, and builds the matching
 * binding class around the view. getLayoutId runs the other way: it turns a root tag string such
 * as layout/activity_splash_0 back into a layout id, which can then be passed to getDataBinder.
 * convertBrIdToString maps a small integer property id to its name through the static table in
 * InnerBrLookup. The class has no instance fields, so its methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.heatmap.databinding.ActivityChoosePredefinedPlanBinding;
import de.meldalio.android.heatmap.databinding.ActivityDeleteHeatMapsBinding;
import de.meldalio.android.heatmap.databinding.ActivityDeletePlansBinding;
import de.meldalio.android.heatmap.databinding.ActivityDrawFloorPlanBinding;
import de.meldalio.android.heatmap.databinding.ActivityFloorPlanSaveBinding;
import de.meldalio.android.heatmap.databinding.ActivityIntroSequenceBinding;
import de.meldalio.android.heatmap.databinding.ActivityMainOptionsBinding;
import de.meldalio.android.heatmap.databinding.ActivityManagementBinding;
import de.meldalio.android.heatmap.databinding.ActivitySelectFloorBinding;
import de.meldalio.android.heatmap.databinding.ActivitySimulationBinding;
import de.meldalio.android.heatmap.databinding.ActivitySplashBinding;
import de.meldalio.android.heatmap.databinding.ActivityWifiMapBinding;
import de.meldalio.android.heatmap.databinding.ItemDeleteHeatMapsListBinding;
import de.meldalio.android.heatmap.databinding.ItemSimulationBottomSheetBinding;
import de.meldalio.android.heatmap.databinding.LayoutMainBottomSheetBinding;
import de.meldalio.android.heatmap.databinding.LayoutMeasurementsBottomSheetBinding;
import de.meldalio.android.heatmap.databinding.LayoutTipsAndTricksBottomSheetBinding;
import de.meldalio.android.heatmap.databinding.LayoutTipsAndTricksItemBottomSheetBinding;
import de.meldalio.android.heatmap.databinding.ManagementHolderHeaderBinding;
import de.meldalio.android.heatmap.databinding.ManagementHolderItemBinding;
import de.meldalio.android.heatmap.databinding.ManagementHolderSimulationMapBinding;
import de.meldalio.android.heatmap.databinding.ShareHeatMapBottomSheetBinding;
import de.meldalio.android.heatmap.databinding.ViewMainBottomSheetMenuItemBigIconBinding;
import de.meldalio.android.heatmap.databinding.ViewMainBottomSheetMenuItemSmallIconBinding;
import de.meldalio.android.heatmap.databinding.ViewMeasurementBottomSheetDataBinding;
import de.meldalio.android.heatmap.databinding.ViewTooltipBinding;

/**
 * Each of the 26 layouts is listed twice, once as a branch in getDataBinder and once as a tag in
 * getLayoutId. Adding a layout means adding it in both places with the identical tag string, so
 * that an id found by getLayoutId reaches a branch in getDataBinder that accepts the same tag.
 */
class DataBinderMapperImpl extends DataBinderMapper {
   
   /**
    * Takes no arguments and sets nothing, because every method works only from its parameters, the
    * R constants and the static name table.
    */
   public DataBinderMapperImpl() {
   }
   
   /**
    * Chooses a branch by layoutId, then checks the view's tag before building anything, so a view
    * inflated from a different layout is not bound by the wrong class. The single id from the
    * other R class is tested first with an if. If it ever shared a numeric value with an id in the
    * switch, that if branch would win. An id that matches nothing falls through to null instead of
    * throwing.
    */
   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // this layout id comes from the heatmap module's R, so it is compared outside the switch
      if (layoutId == de.meldalio.android.heatmap.R.layout.item_simulation_bottom_sheet) {
         // The tag is read from the root view passed in. For the check below to pass, it must be
         // exactly the layout's name with the layout/ prefix and the _0 suffix.
         Object tag = view.getTag();
         // A missing tag fails with a plain RuntimeException. A caller can tell this apart from
         // the IllegalArgumentException below, which means the view has a tag but for some other
         // layout.
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         // equals is called on the string literal, so a tag that is not a String just fails the
         // check instead of throwing ClassCastException. For example, a tag of
         // layout/view_tooltip_0 is rejected here and quoted in the exception message.
         if(!"layout/item_simulation_bottom_sheet_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_simulation_bottom_sheet is invalid. Received: " + tag);
         }
         // Reached only after both checks pass. A new binding object is built on every call;
         // nothing is cached by this mapper.
         return new ItemSimulationBottomSheetBinding(bindingComponent, view);
      }
      // The remaining ids come from the R class imported at the top. Each case below repeats the
      // same three steps (null tag, wrong tag, construct) and differs only in the expected string
      // and the binding class.
      switch(layoutId) {
      // For example, a view inflated from activity_choose_predefined_plan carries the tag
      // layout/activity_choose_predefined_plan_0. It passes both checks and yields an
      // ActivityChoosePredefinedPlanBinding that wraps that view.
      case R.layout.activity_choose_predefined_plan: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/activity_choose_predefined_plan_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_choose_predefined_plan is invalid. Received: " + tag);
         }
         return new ActivityChoosePredefinedPlanBinding(bindingComponent, view);
      }
      case R.layout.activity_floor_plan_save: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/activity_floor_plan_save_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_floor_plan_save is invalid. Received: " + tag);
         }
         return new ActivityFloorPlanSaveBinding(bindingComponent, view);
      }
      case R.layout.item_delete_heat_maps_list: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/item_delete_heat_maps_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_delete_heat_maps_list is invalid. Received: " + tag);
         }
         return new ItemDeleteHeatMapsListBinding(bindingComponent, view);
      }
      case R.layout.share_heat_map_bottom_sheet: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/share_heat_map_bottom_sheet_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for share_heat_map_bottom_sheet is invalid. Received: " + tag);
         }
         return new ShareHeatMapBottomSheetBinding(bindingComponent, view);
      }
      case R.layout.activity_delete_heat_maps: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/activity_delete_heat_maps_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_delete_heat_maps is invalid. Received: " + tag);
         }
         return new ActivityDeleteHeatMapsBinding(bindingComponent, view);
      }
      case R.layout.activity_delete_plans: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/activity_delete_plans_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_delete_plans is invalid. Received: " + tag);
         }
         return new ActivityDeletePlansBinding(bindingComponent, view);
      }
      case R.layout.activity_draw_floor_plan: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/activity_draw_floor_plan_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_draw_floor_plan is invalid. Received: " + tag);
         }
         return new ActivityDrawFloorPlanBinding(bindingComponent, view);
      }
      case R.layout.activity_intro_sequence: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/activity_intro_sequence_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_intro_sequence is invalid. Received: " + tag);
         }
         return new ActivityIntroSequenceBinding(bindingComponent, view);
      }
      case R.layout.activity_main_options: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/activity_main_options_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_main_options is invalid. Received: " + tag);
         }
         return new ActivityMainOptionsBinding(bindingComponent, view);
      }
      case R.layout.activity_management: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/activity_management_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_management is invalid. Received: " + tag);
         }
         return new ActivityManagementBinding(bindingComponent, view);
      }
      case R.layout.activity_select_floor: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/activity_select_floor_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_select_floor is invalid. Received: " + tag);
         }
         return new ActivitySelectFloorBinding(bindingComponent, view);
      }
      case R.layout.activity_simulation: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/activity_simulation_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_simulation is invalid. Received: " + tag);
         }
         return new ActivitySimulationBinding(bindingComponent, view);
      }
      case R.layout.activity_splash: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/activity_splash_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
         }
         return new ActivitySplashBinding(bindingComponent, view);
      }
      case R.layout.activity_wifi_map: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/activity_wifi_map_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_wifi_map is invalid. Received: " + tag);
         }
         return new ActivityWifiMapBinding(bindingComponent, view);
      }
      // Case order does not matter here. The switch jumps straight to the one label equal to
      // layoutId, and every block either returns or throws, so none falls through into the next.
      case R.layout.layout_main_bottom_sheet: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/layout_main_bottom_sheet_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_main_bottom_sheet is invalid. Received: " + tag);
         }
         return new LayoutMainBottomSheetBinding(bindingComponent, view);
      }
      case R.layout.layout_measurements_bottom_sheet: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/layout_measurements_bottom_sheet_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_measurements_bottom_sheet is invalid. Received: " + tag);
         }
         return new LayoutMeasurementsBottomSheetBinding(bindingComponent, view);
      }
      case R.layout.layout_tips_and_tricks_bottom_sheet: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/layout_tips_and_tricks_bottom_sheet_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_tips_and_tricks_bottom_sheet is invalid. Received: " + tag);
         }
         return new LayoutTipsAndTricksBottomSheetBinding(bindingComponent, view);
      }
      case R.layout.layout_tips_and_tricks_item_bottom_sheet: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/layout_tips_and_tricks_item_bottom_sheet_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_tips_and_tricks_item_bottom_sheet is invalid. Received: " + tag);
         }
         return new LayoutTipsAndTricksItemBottomSheetBinding(bindingComponent, view);
      }
      case R.layout.management_holder_header: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/management_holder_header_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for management_holder_header is invalid. Received: " + tag);
         }
         return new ManagementHolderHeaderBinding(bindingComponent, view);
      }
      case R.layout.management_holder_item: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/management_holder_item_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for management_holder_item is invalid. Received: " + tag);
         }
         return new ManagementHolderItemBinding(bindingComponent, view);
      }
      case R.layout.management_holder_simulation_map: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/management_holder_simulation_map_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for management_holder_simulation_map is invalid. Received: " + tag);
         }
         return new ManagementHolderSimulationMapBinding(bindingComponent, view);
      }
      case R.layout.view_main_bottom_sheet_menu_item_big_icon: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/view_main_bottom_sheet_menu_item_big_icon_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for view_main_bottom_sheet_menu_item_big_icon is invalid. Received: " + tag);
         }
         return new ViewMainBottomSheetMenuItemBigIconBinding(bindingComponent, view);
      }
      case R.layout.view_main_bottom_sheet_menu_item_small_icon: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/view_main_bottom_sheet_menu_item_small_icon_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for view_main_bottom_sheet_menu_item_small_icon is invalid. Received: " + tag);
         }
         return new ViewMainBottomSheetMenuItemSmallIconBinding(bindingComponent, view);
      }
      case R.layout.view_measurement_bottom_sheet_data: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/view_measurement_bottom_sheet_data_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for view_measurement_bottom_sheet_data is invalid. Received: " + tag);
         }
         return new ViewMeasurementBottomSheetDataBinding(bindingComponent, view);
      }
      // Last case. Any layout added to the program needs a block like this one plus a matching
      // entry in getLayoutId; otherwise its id ends up at the null below.
      case R.layout.view_tooltip: {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         if(!"layout/view_tooltip_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for view_tooltip is invalid. Received: " + tag);
         }
         return new ViewTooltipBinding(bindingComponent, view);
      }
      }
      // Reached for any id not handled above, such as the 0 that getLayoutId returns for a null or
      // unknown tag. Callers get null instead of an exception, so they must check the result.
      return null;
   }
   
   /**
    * Matches the whole tag exactly, suffix included. For example, layout/activity_splash_0 gives
    * the id of activity_splash, while layout/activity_splash without the suffix, or any other
    * spelling, gives 0.
    */
   @Override
   public int getLayoutId(String tag) {
      // Switching on a null String throws NullPointerException, so null is handled first and
      // mapped to the same 0 as an unknown tag.
      if (tag == null) {
         return 0;
      }
      // These are the same strings getDataBinder compares against. An id returned here therefore
      // leads getDataBinder to the branch that expects this very tag.
      switch(tag) {
      case "layout/activity_choose_predefined_plan_0":
         return R.layout.activity_choose_predefined_plan;
      case "layout/activity_floor_plan_save_0":
         return R.layout.activity_floor_plan_save;
      case "layout/item_delete_heat_maps_list_0":
         return R.layout.item_delete_heat_maps_list;
      // The one entry whose id comes from the fully qualified R class, pairing with the if that
      // comes before the switch in getDataBinder.
      case "layout/item_simulation_bottom_sheet_0":
         return de.meldalio.android.heatmap.R.layout.item_simulation_bottom_sheet;
      case "layout/share_heat_map_bottom_sheet_0":
         return R.layout.share_heat_map_bottom_sheet;
      case "layout/activity_delete_heat_maps_0":
         return R.layout.activity_delete_heat_maps;
      case "layout/activity_delete_plans_0":
         return R.layout.activity_delete_plans;
      case "layout/activity_draw_floor_plan_0":
         return R.layout.activity_draw_floor_plan;
      case "layout/activity_intro_sequence_0":
         return R.layout.activity_intro_sequence;
      case "layout/activity_main_options_0":
         return R.layout.activity_main_options;
      case "layout/activity_management_0":
         return R.layout.activity_management;
      case "layout/activity_select_floor_0":
         return R.layout.activity_select_floor;
      case "layout/activity_simulation_0":
         return R.layout.activity_simulation;
      case "layout/activity_splash_0":
         return R.layout.activity_splash;
      case "layout/activity_wifi_map_0":
         return R.layout.activity_wifi_map;
      case "layout/layout_main_bottom_sheet_0":
         return R.layout.layout_main_bottom_sheet;
      case "layout/layout_measurements_bottom_sheet_0":
         return R.layout.layout_measurements_bottom_sheet;
      case "layout/layout_tips_and_tricks_bottom_sheet_0":
         return R.layout.layout_tips_and_tricks_bottom_sheet;
      case "layout/layout_tips_and_tricks_item_bottom_sheet_0":
         return R.layout.layout_tips_and_tricks_item_bottom_sheet;
      case "layout/management_holder_header_0":
         return R.layout.management_holder_header;
      case "layout/management_holder_item_0":
         return R.layout.management_holder_item;
      case "layout/management_holder_simulation_map_0":
         return R.layout.management_holder_simulation_map;
      case "layout/view_main_bottom_sheet_menu_item_big_icon_0":
         return R.layout.view_main_bottom_sheet_menu_item_big_icon;
      case "layout/view_main_bottom_sheet_menu_item_small_icon_0":
         return R.layout.view_main_bottom_sheet_menu_item_small_icon;
      case "layout/view_measurement_bottom_sheet_data_0":
         return R.layout.view_measurement_bottom_sheet_data;
      case "layout/view_tooltip_0":
         return R.layout.view_tooltip;
      }
      // Unknown tags return 0 instead of throwing, which leaves the caller to treat 0 as no
      // matching layout.
      return 0;
   }
   
   /**
    * Turns a property index into its name by reading InnerBrLookup.sKeys at that index. For
    * example, id 1 gives floorPlan and id 6 gives simulationMap, while id 7 is one past the last
    * of the seven entries and gives null.
    */
   @Override
   public String convertBrIdToString(int id) {
      // Both bounds are checked because reading outside 0 to length minus one would throw
      // ArrayIndexOutOfBoundsException. Negative ids, and ids of 7 or more, return null instead.
      if (id < 0 || id >= InnerBrLookup.sKeys.length) {
          return null;
      }
      // Index 0 holds _all, so id 0 returns that name, not null.
      return InnerBrLookup.sKeys[id];
   }
   
   /**
    * Overload for a set of root views plus an index into that set. It returns null for every
    * input, so no binding comes from this path and callers must handle null.
    */
   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int indexInSet) {
      return null;
   }
   
   /**
    * Holder for the name table. As a static nested class it is initialized the first time sKeys is
    * accessed, and in this code that happens only inside convertBrIdToString.
    */
   private static class InnerBrLookup {
      /**
       * An entry's position in this array is the integer id passed to convertBrIdToString.
       * Inserting a name anywhere but the end shifts every later id; for example, adding an entry
       * before heatMap would make id 4 return the new name.
       */
      static String[] sKeys = new String[] {
         "_all"
         ,"floorPlan"
         ,"hasDownloadSpeedLowValue"
         ,"hasRssiLowValue"
         ,"heatMap"
         ,"shouldShowInMegaBit"
         ,"simulationMap"
         };
   }
}
