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
        int width = parent.getMeasuredHeight();
        int newWidth = width * 31 / 100;
        view.getLayoutParams().height = newWidth;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ArrayList<Fitness> temp_map1 = new ArrayList<>();
        ArrayList<Fitness> temp_map2 = new ArrayList<>();

        Resources mResources = context.getResources();
        int resourceId = mResources.getIdentifier(ElneVanSingleton.getInstance(context).maps.get(position).background, "drawable", context.getPackageName());

        holder.background.setBackground(mResources.getDrawable(resourceId));
        if (ElneVanSingleton.getInstance(context).maps.get(position).getFitnesses().size() > 0) {
            ArrayList<Fitness> fitness = ElneVanSingleton.getInstance(context).maps.get(position).getFitnesses();

            for (int j = 0; j < fitness.size(); j++) {
                if (j % 2 == 0) {
                    temp_map1.add(fitness.get(j));
                } else {
                    temp_map2.add(fitness.get(j));
                }
            }
            holder.recyclerView1.setLayoutManager(new GridLayoutManager(context, 1));
            holder.recyclerView2.setLayoutManager(new GridLayoutManager(context, 1));

            adapter = new FitnessAdapter(context, temp_map1, ElneVanSingleton.getInstance(context).maps.get(position).stage);
            holder.recyclerView1.setAdapter(adapter);

            adapter = new FitnessAdapter(context, temp_map2, ElneVanSingleton.getInstance(context).maps.get(position).stage);
            holder.recyclerView2.setAdapter(adapter);
        } else {
            holder.recyclerView1.setAdapter(null);
            holder.recyclerView2.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return ElneVanSingleton.getInstance(context).maps.size();
    }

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
