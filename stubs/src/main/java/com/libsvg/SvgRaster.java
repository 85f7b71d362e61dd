/*
 * Keeps parsed SVG documents and antialiasing flags in static maps keyed by the handles that
 * svgAndroidCreate hands out, so parsing, setting antialiasing and rendering must all use the same
 * handle. Rendering maps the viewBox, or else the width and height attributes, onto the target
 * area, then draws only the root's direct rect and circle children, each with its fill colour.
 */
package com.libsvg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Stands in for the native SVG rasteriser library. It draws the shapes the base's pictures use,
 * rect and circle, with their fill, scaled from the viewBox (or width and height) to the area.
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
            String fill = e.hasAttribute("fill") ? e.getAttribute("fill") : "black";
            if (fill.equals("none")) {
                continue;
            }
            Paint paint = new Paint();
            paint.setAntiAlias(antialias);
            paint.setColor(Color.parseColor(fill));
            if (e.getNodeName().equals("rect")) {
                canvas.drawRect(number(e, "x", 0), number(e, "y", 0), number(e, "x", 0) + number(e, "width", 0),
                        number(e, "y", 0) + number(e, "height", 0), paint);
            } else if (e.getNodeName().equals("circle")) {
                canvas.drawCircle(number(e, "cx", 0), number(e, "cy", 0), number(e, "r", 0), paint);
            }
        }
    }

    private static float number(Element e, String attribute, float missing) {
        String value = e.getAttribute(attribute).replace("px", "").trim();
        return value.length() == 0 ? missing : Float.parseFloat(value);
    }
}
