// Stand-in for JCInputStreamDataSource of the commercial JClass chart library, which no registry
// serves. Reads the text that BGPlot builds: "GENERAL <nseries> <maxpoints>", then for each series
// "'<label>' <npoints>", npoints x values and npoints y values.
package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

public class JCInputStreamDataSource implements ChartDataModel {
    String[] labels;
    double[][] x, y;

    public JCInputStreamDataSource(InputStream in) throws IOException {
        StreamTokenizer st = new StreamTokenizer(new InputStreamReader(in));
        if (st.nextToken() != StreamTokenizer.TT_WORD || !st.sval.equals("GENERAL"))
            throw new IOException("GENERAL expected");
        int nseries = (int) number(st);
        number(st); // maxpoints
        labels = new String[nseries];
        x = new double[nseries][];
        y = new double[nseries][];
        for (int s = 0; s < nseries; s++) {
            st.nextToken();
            labels[s] = st.sval;
            int n = (int) number(st);
            x[s] = new double[n];
            y[s] = new double[n];
            for (int i = 0; i < n; i++) x[s][i] = number(st);
            for (int i = 0; i < n; i++) y[s][i] = number(st);
        }
    }

    static double number(StreamTokenizer st) throws IOException {
        if (st.nextToken() != StreamTokenizer.TT_NUMBER)
            throw new IOException("number expected in line " + st.lineno());
        return st.nval;
    }

    public int getNumSeries() { return labels.length; }
    public String getSeriesLabel(int s) { return labels[s]; }
    public double[] getXSeries(int s) { return x[s]; }
    public double[] getYSeries(int s) { return y[s]; }
}
