/*
 * Lays out one row per map in the ElneVanSingleton maps list. Each row is sized from the parent's
 * height and shows the map's background drawable and two nested single-column lists of that map's
 * fitness items. Items are dealt out alternately between the two columns, and each column gets its
 * own FitnessAdapter carrying the map's stage. The item count reads the singleton's list on every
 * call, so it follows that list's current size.
 */
package com.elnevan.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnevan.Helpers.ElneVanSingleton;
import com.elnevan.Model.Fitness;
import com.elnevan.R;

import java.util.ArrayList;

public class MapAdapter extends RecyclerView.Adapter<MapAdapter.ViewHolder> {

    private Context context;
    FitnessAdapter adapter;

    public MapAdapter(Context ctx) {
        super();
        context = ctx;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Integer arithmetic on the parent's height at inflation time: a 1000px parent gives rows
        // of 310px, a little over three per screen.
        view.getLayoutParams().height = parent.getMeasuredHeight() * 31 / 100;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // New lists on every bind keep a recycled row from holding the previous map's items.
        ArrayList<Fitness> fitnesses1 = new ArrayList<>();
        ArrayList<Fitness> fitnesses2 = new ArrayList<>();

        Resources mResources = context.getResources();
        int resourceId = mResources.getIdentifier(ElneVanSingleton.getInstance(context).maps.get(position).background, "drawable", context.getPackageName());

        holder.background.setBackground(mResources.getDrawable(resourceId));
        if (ElneVanSingleton.getInstance(context).maps.get(position).getFitnesses().size() > 0) {
            ArrayList<Fitness> fitnesses = ElneVanSingleton.getInstance(context).maps.get(position).getFitnesses();

            // Even indices go to the first column and odd ones to the second: five items 0..4
            // become columns 0,2,4 and 1,3.
            for (int j = 0; j < fitnesses.size(); j++) {
                if (j % 2 == 0) {
                    fitnesses1.add(fitnesses.get(j));
                } else {
                    fitnesses2.add(fitnesses.get(j));
                }
            }
            // A GridLayoutManager with a span of 1 lays each column out as a single vertical list.
            holder.recyclerView1.setLayoutManager(new GridLayoutManager(context, 1));
            holder.recyclerView2.setLayoutManager(new GridLayoutManager(context, 1));

            // The field is overwritten twice per bind and ends up holding the second column's
            // adapter; the first column's adapter is referenced only by recyclerView1.
            adapter = new FitnessAdapter(context, fitnesses1, ElneVanSingleton.getInstance(context).maps.get(position).stage);
            holder.recyclerView1.setAdapter(adapter);

            adapter = new FitnessAdapter(context, fitnesses2, ElneVanSingleton.getInstance(context).maps.get(position).stage);
            holder.recyclerView2.setAdapter(adapter);
        } else {
            // Removing both adapters for a map with no items stops a recycled row from showing
            // another map's tiles.
            holder.recyclerView1.setAdapter(null);
            holder.recyclerView2.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return ElneVanSingleton.getInstance(context).maps.size();
    }

    /**
     * Keeps the row background and the two column lists found once per inflated map_item layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout background;
        RecyclerView recyclerView1, recyclerView2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.background);

            recyclerView1 = itemView.findViewById(R.id.recycle_view1);
            recyclerView2 = itemView.findViewById(R.id.recycle_view2);

        }
    }
}
