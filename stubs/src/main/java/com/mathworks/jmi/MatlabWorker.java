/*
 * Stand-in for the host's com.mathworks.jmi.MatlabWorker, written from this project's callers:
 * runs work on a host thread, then hands its result to the event thread. feval computes the
 * functions the callers use (sort, unique, strmatch) on String arrays.
 */
package com.mathworks.jmi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

public abstract class MatlabWorker
{
    private static final ExecutorService sHostThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "host worker");
        t.setDaemon(true);
        return t;
    });

    public abstract Object runOnMatlabThread() throws Exception;

    public void runOnAWTEventDispatchThread(Object result)
    {
    }

    /**
     * Returns at once; runOnMatlabThread runs on the host thread, then its result goes to
     * runOnAWTEventDispatchThread on the event thread. A failure is printed and ends the work.
     */
    public void start()
    {
        sHostThread.execute(() -> {
            try {
                final Object result = runOnMatlabThread();
                SwingUtilities.invokeLater(() -> runOnAWTEventDispatchThread(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * sort and unique take a String[] and give a String[] in character-code order (unique drops
     * repeats); strmatch(prefix, String[]) gives the 1-based indices of the entries starting with
     * the prefix, as a double[] (with a third argument "exact", of the entries equal to it).
     */
    protected Object feval(String function, Object[] args, int nargout) throws Exception
    {
        if ("sort".equals(function)) {
            String[] s = ((String[]) args[0]).clone();
            Arrays.sort(s);
            return s;
        }
        if ("unique".equals(function)) {
            return new TreeSet<String>(Arrays.asList((String[]) args[0])).toArray(new String[0]);
        }
        if ("strmatch".equals(function)) {
            String prefix = (String) args[0];
            String[] s = (String[]) args[1];
            boolean exact = args.length > 2 && "exact".equals(args[2]);
            List<Double> hits = new ArrayList<Double>();
            for (int i = 0; i < s.length; i++) {
                if (exact ? s[i].equals(prefix) : s[i].startsWith(prefix)) {
                    hits.add(Double.valueOf(i + 1));
                }
            }
            double[] d = new double[hits.size()];
            for (int i = 0; i < d.length; i++) {
                d[i] = hits.get(i);
            }
            return d;
        }
        throw new Exception("Undefined function " + function);
    }
}
