/*
 * Small stand-in for AChartEngine's org.achartengine.ChartFactory, written for this app
 * (AChartEngine is not served). Only the factory the app calls: a line chart view over a
 * dataset and its renderer.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        // Unlike AChartEngine, which throws on unequal series counts, nothing is checked here.
        return new GraphicalView(context, dataset, renderer);
    }
}
