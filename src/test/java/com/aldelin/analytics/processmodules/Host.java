/*
 * Test helpers that build input tables from comma-separated strings, build userInfo for a module
 * through ModuleRunner from its matching Info class, run processNDS at index 0, and read a result
 * column back as doubles.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.ModuleRunner;
import netcharts.server.api.NDSPostProcessorInterface;
import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;

/** Joins a module as the chart server does: userInfo from its Info, every cell a String. */
final class Host {
    private Host() {
    }

    /** Rows of comma-separated cells; row 0 is the header. */
    static Object[][] table(String... rows) {
        Object[][] data = new Object[rows.length][];
        for (int r = 0; r < rows.length; r++) {
            // The limit -1 keeps trailing empty cells, so "a," gives two cells.
            data[r] = rows[r].split(",", -1);
        }
        return data;
    }

    /** userInfo for the module's Info with the given name, value pairs, index 0. */
    static Hashtable userInfo(NDSPostProcessorInterface module, String... nameValues) throws Exception {
        NDSPostProcessorInterfaceInfoV2 info = (NDSPostProcessorInterfaceInfoV2)
                Class.forName(module.getClass().getName() + "Info").getDeclaredConstructor().newInstance();
        Hashtable given = new Hashtable();
        // Arguments come in name, value pairs, and an odd count throws on the missing value.
        for (int i = 0; i < nameValues.length; i += 2) {
            given.put(nameValues[i], nameValues[i + 1]);
        }
        return ModuleRunner.userInfo(info, given, 0);
    }

    static Object[][] run(NDSPostProcessorInterface module, Object[][] data, String... nameValues) throws Exception {
        return module.processNDS(data, userInfo(module, nameValues), 0);
    }

    /** The numbers in one column of the rows from 1 on. */
    static double[] column(Object[][] out, int col) {
        // Row 0 is the header, so there is one fewer value than rows, and every cell from row 1 on
        // must be non-null and numeric.
        double[] v = new double[out.length - 1];
        for (int r = 1; r < out.length; r++) {
            v[r - 1] = Double.parseDouble(out[r][col].toString());
        }
        return v;
    }
}
