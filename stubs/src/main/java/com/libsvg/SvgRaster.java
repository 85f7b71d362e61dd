package com.libsvg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Stands in for the native SVG rasteriser library. It draws the basic shapes of SVG (rect, circle,
 * ellipse, line, polyline, polygon, in groups) with their fill, stroke and stroke-width, scaled
 * from the viewBox (or width and height) to the area.
 */
public final class SvgRaster {
    private static final Map<Long, Document> documents = new HashMap<Long, Document>();
    private static final Map<Long, Boolean> antialiasing = new HashMap<Long, Boolean>();
    private static long nextHandle = 1;

    private SvgRaster() {
    }

    /**
     * @return the handle of a new, empty picture
     */
    public static synchronized long svgAndroidCreate() {
        return nextHandle++;
    }

    /**
     * @return 0 when the text is an SVG document, 1 when it is not
     */
    public static synchronized int svgAndroidParseBuffer(long handle, String svg) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(svg)));
            if (!document.getDocumentElement().getNodeName().equals("svg")) {
                return 1;
            }
            documents.put(Long.valueOf(handle), document);
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    public static synchronized void svgAndroidSetAntialiasing(long handle, boolean on) {
        antialiasing.put(Long.valueOf(handle), Boolean.valueOf(on));
    }

    /**
     * Draws the parsed picture into the area of the canvas.
     */
    public static synchronized void svgAndroidRenderToArea(long handle, Canvas canvas, int x, int y, int width, int height) {
        Document document = documents.get(Long.valueOf(handle));
        if (document == null) {
            return;
        }
        Element svg = document.getDocumentElement();
        float[] box = {0, 0, number(svg, "width", width), number(svg, "height", height)};
        if (svg.hasAttribute("viewBox")) {
            String[] values = svg.getAttribute("viewBox").trim().split("[ ,]+");
            for (int i = 0; i < 4; i++) {
                box[i] = Float.parseFloat(values[i]);
            }
        }
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(width / box[2], height / box[3]);
        canvas.translate(-box[0], -box[1]);
        draw(svg, canvas, Boolean.TRUE.equals(antialiasing.get(Long.valueOf(handle))));
        canvas.restore();
    }

    private static void draw(Element parent, Canvas canvas, boolean antialias) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) {
                continue;
            }
            Element e = (Element) node;
            String name = e.getNodeName();
            if (name.equals("g")) {
                draw(e, canvas, antialias);
                continue;
            }
            Path path = new Path();
            if (name.equals("rect")) {
                path.addRect(number(e, "x", 0), number(e, "y", 0), number(e, "x", 0) + number(e, "width", 0),
                        number(e, "y", 0) + number(e, "height", 0), Path.Direction.CW);
            } else if (name.equals("circle")) {
                path.addCircle(number(e, "cx", 0), number(e, "cy", 0), number(e, "r", 0), Path.Direction.CW);
            } else if (name.equals("ellipse")) {
                float cx = number(e, "cx", 0);
                float cy = number(e, "cy", 0);
                float rx = number(e, "rx", 0);
                float ry = number(e, "ry", 0);
                path.addOval(cx - rx, cy - ry, cx + rx, cy + ry, Path.Direction.CW);
            } else if (name.equals("line")) {
                path.moveTo(number(e, "x1", 0), number(e, "y1", 0));
                path.lineTo(number(e, "x2", 0), number(e, "y2", 0));
            } else if (name.equals("polyline") || name.equals("polygon")) {
                String[] values = e.getAttribute("points").trim().split("[ ,]+");
                for (int i = 0; i + 1 < values.length; i += 2) {
                    if (i == 0) {
                        path.moveTo(Float.parseFloat(values[i]), Float.parseFloat(values[i + 1]));
                    } else {
                        path.lineTo(Float.parseFloat(values[i]), Float.parseFloat(values[i + 1]));
                    }
                }
                if (name.equals("polygon")) {
                    path.close();
                }
            } else {
                continue;
            }
            Paint paint = new Paint();
            paint.setAntiAlias(antialias);
            String fill = e.hasAttribute("fill") ? e.getAttribute("fill") : "black";
            if (!fill.equals("none") && !name.equals("line") && !name.equals("polyline")) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor(fill));
                canvas.drawPath(path, paint);
            }
            if (e.hasAttribute("stroke") && !e.getAttribute("stroke").equals("none")) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(number(e, "stroke-width", 1));
                paint.setColor(Color.parseColor(e.getAttribute("stroke")));
                canvas.drawPath(path, paint);
            }
        }
    }

    private static float number(Element e, String attribute, float missing) {
        String value = e.getAttribute(attribute).replace("px", "").trim();
        return value.length() == 0 ? missing : Float.parseFloat(value);
    }
}
