/*
 * Province, city and district lists come from one parsed Area tree. picked holds the entry chosen
 * at each level and level the level on screen. showLevel fills the list and sets the tabs from
 * those two fields. pick stores a row's entry and then either goes one level down or ends the
 * dialog. The dismiss listener set in create tells a finished pick from a close, using the
 * selected flag that pick sets first.
 */
package com.lanvaren.luckysheep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvaren.luckysheep.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-level area picker: province, then city, then district. The area data is the area tree
 * response as JSON: {"data":[{"id":..,"name":"..","children":[...]}]}, each level nested in its
 * parent's children. Picking a district (or an entry without children) closes the dialog and
 * reports the three names and the id of the last entry picked; the tabs at the top go back to an
 * earlier level.
 */
public final class AddressDialog {

    private static final int LEVELS = 3;

    private AddressDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final List<Area> provinces;
        /**
         * Entry chosen at each level; only indexes below level are certain to be set, because
         * every pick clears the deeper ones.
         */
        private final Area[] picked = new Area[LEVELS];
        private final TextView[] tabs = new TextView[LEVELS];
        private final List<String> names = new ArrayList<>();
        private final ArrayAdapter<String> adapter;
        /**
         * The Area list behind the rows on screen, in the same order as names, so a row position
         * indexes it directly.
         */
        private List<Area> shown = new ArrayList<>();
        private int level = 0;
        private OnListener listener;
        /**
         * Set only by a finished pick, so the dismiss listener can tell it from a close with the
         * button, a touch outside or back.
         */
        private boolean selected = false;

        public Builder(Context context, String areaJson) {
            super(context);
            setContentView(R.layout.dialog_address);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            provinces = parseData(areaJson);

            tabs[0] = findViewById(R.id.address_tab_province);
            tabs[1] = findViewById(R.id.address_tab_city);
            tabs[2] = findViewById(R.id.address_tab_area);
            for (int i = 0; i < LEVELS; i++) {
                final int tabLevel = i;
                tabs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A level opens only when the level above has an entry. A fresh dialog can
                        // open only the province tab, and a new province leaves picked[1] null, so
                        // the district tab stays shut until a city is picked again.
                        if (tabLevel == 0 || picked[tabLevel - 1] != null) {
                            showLevel(tabLevel);
                        }
                    }
                });
            }
            findViewById(R.id.address_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ListView listView = findViewById(R.id.address_list);
            adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // names and shown are rebuilt together in showLevel, so position picks the
                    // entry whose name was tapped.
                    pick(shown.get(position));
                }
            });
            showLevel(0);
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (!selected && listener != null) {
                        listener.onCancel(getDialog());
                    }
                }
            });
            return dialog;
        }

        private void pick(Area area) {
            // Entries below this level are cleared, so a new province never keeps the city and
            // district of the old one.
            picked[level] = area;
            for (int i = level + 1; i < LEVELS; i++) {
                picked[i] = null;
            }
            // It goes deeper only from province or city, and only when the entry has children. For
            // example, a city with no districts ends the pick at level 1: picked[2] stays null,
            // the district name is "" and areaId is the city's id.
            if (level < LEVELS - 1 && !area.children.isEmpty()) {
                showLevel(level + 1);
                return;
            }
            // selected is set before dismiss, so the dismiss listener does not report onCancel for
            // a real pick.
            selected = true;
            Dialog dialog = getDialog();
            dismiss();
            if (listener != null) {
                listener.onSelected(dialog, nameOf(picked[0]), nameOf(picked[1]), nameOf(picked[2]), area.id);
            }
        }

        private void showLevel(int newLevel) {
            level = newLevel;
            // Level 0 shows the parsed provinces; deeper levels show the children of the entry
            // picked one level up, which showLevel's callers ensure is set.
            shown = newLevel == 0 ? provinces : picked[newLevel - 1].children;
            names.clear();
            for (Area area : shown) {
                names.add(area.name);
            }
            adapter.notifyDataSetChanged();
            Context context = getContext();
            for (int i = 0; i < LEVELS; i++) {
                // Levels already passed show their picked name in the dark colour, the current
                // level shows the hint in the theme colour, and deeper levels are hidden.
                if (i < newLevel) {
                    tabs[i].setVisibility(View.VISIBLE);
                    tabs[i].setText(nameOf(picked[i]));
                    tabs[i].setTextColor(ContextCompat.getColor(context, R.color.util_text_dark));
                } else if (i == newLevel) {
                    tabs[i].setVisibility(View.VISIBLE);
                    tabs[i].setText(context.getString(R.string.util_area_hint));
                    tabs[i].setTextColor(ContextCompat.getColor(context, R.color.color_green_theme));
                } else {
                    tabs[i].setVisibility(View.GONE);
                }
            }
        }

        private static String nameOf(Area area) {
            return area == null ? "" : area.name;
        }
    }

    private static List<Area> parseData(String areaJson) {
        List<Area> list = new ArrayList<>();
        // A null or blank string gives an empty list. A top-level object is unwrapped to its data
        // field, and a bare array is taken as it is.
        Object parsed = areaJson == null ? null : JSON.parse(areaJson);
        if (parsed instanceof JSONObject) {
            parsed = ((JSONObject) parsed).get("data");
        }
        if (parsed instanceof JSONArray) {
            for (Object item : (JSONArray) parsed) {
                if (item instanceof JSONObject) {
                    list.add(new Area((JSONObject) item));
                }
            }
        }
        return list;
    }

    private static final class Area {
        final Integer id;
        final String name;
        final List<Area> children;

        Area(JSONObject json) {
            // getInteger gives null when the id is absent, and that null is what onSelected would
            // pass as areaId.
            id = json.getInteger("id");
            name = json.getString("name") == null ? "" : json.getString("name");
            // A missing children array gives an empty list, which pick treats as a leaf.
            children = parseChildren(json.getJSONArray("children"));
        }

        private static List<Area> parseChildren(JSONArray array) {
            List<Area> list = new ArrayList<>();
            if (array != null) {
                for (Object item : array) {
                    if (item instanceof JSONObject) {
                        list.add(new Area((JSONObject) item));
                    }
                }
            }
            return list;
        }
    }

    public interface OnListener {

        /**
         * @param province the province name
         * @param city     the city name, "" if the province has no cities
         * @param area     the district name, "" if the city has no districts
         * @param areaId   the id of the last entry picked
         */
        void onSelected(Dialog dialog, String province, String city, String area, Integer areaId);

        /**
         * The dialog was closed without a pick.
         */
        void onCancel(Dialog dialog);
    }
}
