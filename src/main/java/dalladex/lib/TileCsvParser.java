package dalladex.lib;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the CSV blocks of a speed-sign tile answer (changesCSV, overridesCSV) into tile points and turns the points
 * into the events the LOCEE engine matches against. Each block starts with a header line that names the columns by
 * the points' JSON property names (latitude, longitude, bearing, clusterId, speedSignValue, ...); the next lines hold
 * one point each. An empty cell leaves the field at its default. A block that repeats its header line (answers put
 * several tiles' blocks one after the other) starts over with the new header.
 */
public class TileCsvParser {

    /**
     * Unknown columns are ignored, so a header naming extra columns does not fail the parse.
     */
    public static final ObjectMapper mapper =
            new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @SuppressWarnings("unchecked")
    public static <T extends TilePoint> T[] parseArray(String csv, T[] type) throws IOException {
        // The element class comes from the array passed in. new Cluster[0] gives Cluster.
        Class<T> pointClass = (Class<T>) type.getClass().getComponentType();
        List<T> points = new ArrayList<>();
        // A null CSV gives an empty array of the asked type.
        if (csv == null) {
            return points.toArray(type);
        }
        String[] header = null;
        // Accepts both \n and \r\n line ends. Blank lines are skipped anywhere.
        for (String line : csv.split("\r?\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // The -1 limit keeps trailing empty cells: "a,b," gives 3 cells, not 2.
            String[] cells = line.split(",", -1);
            // The first non-blank line is the header. A line equal to the current header, cell by
            // cell after trimming, starts the next block.
            if (header == null || isHeader(cells, header)) {
                header = cells;
                continue;
            }
            ObjectNode node = mapper.createObjectNode();
            // Cells beyond the header are dropped. Missing trailing cells leave their fields at
            // default.
            for (int i = 0; i < header.length && i < cells.length; i++) {
                String cell = cells[i].trim();
                if (!cell.isEmpty()) {
                    // Every value goes in as text, and Jackson turns it into the field's number or
                    // boolean.
                    node.put(header[i].trim(), cell);
                }
            }
            try {
                // Conversion errors come out as IOException, either from Jackson directly or
                // wrapped below with the row's text.
                points.add(mapper.treeToValue(node, pointClass));
            } catch (IllegalArgumentException e) {
                throw new IOException("bad tile row: " + line, e);
            }
        }
        return points.toArray(type);
    }

    private static boolean isHeader(String[] cells, String[] header) {
        // A line with a different cell count is always a data row.
        if (cells.length != header.length) {
            return false;
        }
        for (int i = 0; i < cells.length; i++) {
            if (!cells[i].trim().equals(header[i].trim())) {
                return false;
            }
        }
        return true;
    }

    /** The events of a stored tile: its clusters' JSON and, when it has one, its overrides' JSON. */
    public static co.dalladex.locee.Event[] parseEvents(String clustersJson, String overridesJson) throws IOException {
        return buildEvents(JsonCodec.fromJson(clustersJson, new Cluster[0]),
                overridesJson == null ? null : JsonCodec.fromJson(overridesJson, new LoceeOverride[0]));
    }

    /** One event a point (deleted points left out); the event's value is the point itself. */
    public static co.dalladex.locee.Event[] buildEvents(Cluster[] clusters, LoceeOverride[] overrides) {
        List<co.dalladex.locee.Event> events = new ArrayList<>();
        addEvents(events, clusters);
        addEvents(events, overrides);
        return events.toArray(new co.dalladex.locee.Event[0]);
    }

    private static void addEvents(List<co.dalladex.locee.Event> events, TilePoint[] points) {
        if (points == null) {
            return;
        }
        for (TilePoint p : points) {
            if (!p.deleted) {
                // Altitude is always 0. The point itself is the event's value.
                events.add(new co.dalladex.locee.Event(p.latitude, p.longitude, 0, p.bearing, p.accuracy, p));
            }
        }
    }
}
