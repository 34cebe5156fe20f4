/*
 * Shows the fitness items of one map as tappable tiles. Each tile gets a drawable looked up by
 * name, the item's name in an asset font and the text colour of the map for this adapter's stage.
 * A checked or lock marker shows whether WordsHelper reports the item solved. Tapping a tile plays
 * a click sound and opens WorkoutActivity for a solved item or PlayActivity otherwise, passing the
 * name under "fitnessName". MapAdapter builds one of these adapters for each column of each map
 * row.
 */
package com.elnevan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevan.Activities.PlayActivity;
import com.elnevan.Activities.WorkoutActivity;
import com.elnevan.Helpers.SoundManager;
import com.elnevan.Helpers.ElneVanSingleton;
import com.elnevan.Helpers.WordsHelper;
import com.elnevan.Model.Fitness;
import com.elnevan.R;

import java.util.ArrayList;

public class FitnessAdapter extends RecyclerView.Adapter<FitnessAdapter.ViewHolder> {

    private Context context;
    ArrayList<Fitness> fitnesses;
    /**
     * Stage is 1-based: onBindViewHolder reads maps.get(stage - 1), so stage 1 selects the first
     * map and 0 would be out of range.
     */
    int stage;

    public FitnessAdapter(Context ctx, ArrayList<Fitness> fitnesses, int stage) {
        super();
        context = ctx;
        this.fitnesses = fitnesses;
        this.stage = stage;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fitness_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Resources mResources = context.getResources();
        // The item's background holds a drawable name that is resolved at runtime; getIdentifier
        // returns 0 when no drawable has that name.
        int resourceId = mResources.getIdentifier(fitnesses.get(position).background, "drawable", context.getPackageName());

        holder.image.setBackground(mResources.getDrawable(resourceId));
        holder.text.setText(fitnesses.get(position).name);

        // The typeface is loaded again from assets on every bind, from the path held in the font
        // string resource.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font));
        holder.text.setTypeface(typeface);

        String text_color = ElneVanSingleton.getInstance(context).maps.get(stage - 1).textColor;

        holder.text.setTextColor(Color.parseColor(text_color));

        // Both branches set both markers because a recycled holder keeps the visibility left by
        // its previous item, and exactly one marker must show.
        if (WordsHelper.getInstance(context).isFitnessSolved(fitnesses.get(position).name)) {

            holder.checked.setVisibility(View.VISIBLE);
            holder.lock.setVisibility(View.GONE);
        } else {
            holder.lock.setVisibility(View.VISIBLE);
            holder.checked.setVisibility(View.GONE);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(context).playSounds(R.raw.click);
                Bundle bundle = new Bundle();
                bundle.putString("fitnessName", fitnesses.get(position).name);
                // Solved state is read again at tap time, so an item solved after binding still
                // opens WorkoutActivity. Only this path adds winCoins, as false; PlayActivity
                // receives the name alone.
                if (WordsHelper.getInstance(context).isFitnessSolved(fitnesses.get(position).name)) {
                    bundle.putBoolean("winCoins", false);
                    Intent intent = new Intent(context, WorkoutActivity.class);
                    intent.putExtras(bundle);

                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PlayActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fitnesses.size();
    }

    /**
     * Finds the four child views once per inflated fitness_item layout, so binding does not search
     * the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, lock, checked;
        TextView text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            lock = itemView.findViewById(R.id.lock);
            text = itemView.findViewById(R.id.text);
            checked = itemView.findViewById(R.id.checked);
        }
    }
}
