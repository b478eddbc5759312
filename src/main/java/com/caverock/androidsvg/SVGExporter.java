/*
 * Walks a parsed SVG tree depth first and collects, in document coordinates, every image slot with
 * the matrix that places it and every supported shape as an already transformed Android path. Each
 * object gets its own copy of the matrix handed down from its parent, with its own transform
 * composed onto it, and children receive that matrix. export must run before the getters; each run
 * clears both lists, so they only hold the latest document. Shapes become paths in toPath, and
 * path data is replayed through PathConverter, which turns arcs into line steps.
 */
package com.caverock.androidsvg;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a parsed SVG's view box, its image slots and its shapes as paths, all in the document's
 * own coordinates (ancestor transforms applied). It sits in AndroidSVG's package because the
 * parsed tree is package-private there.
 */
public class SVGExporter {
    /**
     * Null until export has run; after export it is never null.
     */
    private RectF documentViewBox;
    private final List<ImageExporter> imageExporters = new ArrayList<>();
    private final List<Path> paths = new ArrayList<>();

    /**
     * One {@code <image>} of the document: its rectangle and the transform that places it.
     */
    public static class ImageExporter {
        public final RectF rect;
        public final Matrix matrix;

        ImageExporter(RectF rect, Matrix matrix) {
            this.rect = rect;
            this.matrix = matrix;
        }
    }

    public void export(SVG svg) {
        // The lists are reused, so without clearing, a second export would append to the first
        // document's results.
        imageExporters.clear();
        paths.clear();
        documentViewBox = svg.getDocumentViewBox();
        // Without a viewBox attribute the document's own size is the box.
        if (documentViewBox == null) {
            documentViewBox = new RectF(0, 0, svg.getDocumentWidth(), svg.getDocumentHeight());
        }
        // The root starts from the identity matrix, so document coordinates are the reference
        // frame.
        export(svg.getRootElement(), new Matrix());
    }

    private void export(SVG.SvgObject object, Matrix parentMatrix) {
        // A fresh copy per object keeps preConcat below from changing the parent's matrix, which
        // siblings still share.
        Matrix matrix = new Matrix(parentMatrix);
        if (object instanceof SVG.Group && ((SVG.Group) object).transform != null) {
            // preConcat applies the group's transform to points before the parent's: with parent
            // translate(10,0) and group scale(2), the point (1,0) goes to (2,0) and then to
            // (12,0).
            matrix.preConcat(((SVG.Group) object).transform);
        }

        // For images the matrix is stored rather than applied, so the rectangle stays in the
        // image's own coordinates.
        if (object instanceof SVG.Image) {
            SVG.Image image = (SVG.Image) object;
            if (image.transform != null) {
                matrix.preConcat(image.transform);
            }
            float x = value(image.x);
            float y = value(image.y);
            imageExporters.add(new ImageExporter(new RectF(x, y, x + value(image.width), y + value(image.height)), matrix));
        } else if (object instanceof SVG.GraphicsElement) {
            // Element kinds toPath does not handle return null and are left out of the path list.
            Path path = toPath(object);
            if (path != null) {
                if (((SVG.GraphicsElement) object).transform != null) {
                    matrix.preConcat(((SVG.GraphicsElement) object).transform);
                }
                // The path is transformed in place; it is a new path built by toPath, so nothing
                // else holds it.
                path.transform(matrix);
                paths.add(path);
            }
        }

        if (object instanceof SVG.SvgContainer) {
            for (SVG.SvgObject child : ((SVG.SvgContainer) object).getChildren()) {
                export(child, matrix);
            }
        }
    }

    /**
     * Builds the shape in the element's own coordinates, before any transform; missing lengths
     * count as 0, and a path element without data yields an empty path rather than null.
     */
    private static Path toPath(SVG.SvgObject object) {
        Path path = new Path();
        if (object instanceof SVG.Path) {
            if (((SVG.Path) object).d != null) {
                ((SVG.Path) object).d.enumeratePath(new PathConverter(path));
            }
        } else if (object instanceof SVG.Rect) {
            SVG.Rect rect = (SVG.Rect) object;
            float x = value(rect.x);
            float y = value(rect.y);
            path.addRect(x, y, x + value(rect.width), y + value(rect.height), Path.Direction.CW);
        } else if (object instanceof SVG.Circle) {
            SVG.Circle circle = (SVG.Circle) object;
            path.addCircle(value(circle.cx), value(circle.cy), value(circle.r), Path.Direction.CW);
        } else if (object instanceof SVG.Ellipse) {
            SVG.Ellipse ellipse = (SVG.Ellipse) object;
            float cx = value(ellipse.cx);
            float cy = value(ellipse.cy);
            float rx = value(ellipse.rx);
            float ry = value(ellipse.ry);
            // The oval is given by its bounding box: cx 10 with rx 4 spans x 6 to 14.
            path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
        } else if (object instanceof SVG.Line) {
            SVG.Line line = (SVG.Line) object;
            path.moveTo(value(line.x1), value(line.y1));
            path.lineTo(value(line.x2), value(line.y2));
        } else if (object instanceof SVG.PolyLine) {
            float[] points = ((SVG.PolyLine) object).points;
            // At least one x,y pair is needed for the first moveTo; otherwise the element is
            // skipped.
            if (points == null || points.length < 2) {
                return null;
            }
            path.moveTo(points[0], points[1]);
            // The i + 1 bound drops an odd trailing value: with 5 values, pairs start at 0 and 2
            // and index 4 is ignored.
            for (int i = 2; i + 1 < points.length; i += 2) {
                path.lineTo(points[i], points[i + 1]);
            }
            // Closing only happens for polygons, which reach this branch through the polyline
            // test.
            if (object instanceof SVG.Polygon) {
                path.close();
            }
        } else {
            return null;
        }
        return path;
    }

    /**
     * Builds an Android path from a path definition; arcs become short line steps.
     */
    private static class PathConverter implements SVG.PathInterface {
        private final Path path;
        /**
         * The current point, needed as the start of an arc.
         */
        private float lastX;
        private float lastY;
        /**
         * Start of the current subpath, which close returns the current point to.
         */
        private float startX;
        private float startY;

        PathConverter(Path path) {
            this.path = path;
        }

        @Override
        public void moveTo(float x, float y) {
            path.moveTo(x, y);
            lastX = x;
            lastY = y;
            startX = x;
            startY = y;
        }

        @Override
        public void lineTo(float x, float y) {
            path.lineTo(x, y);
            lastX = x;
            lastY = y;
        }

        @Override
        public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
            path.cubicTo(x1, y1, x2, y2, x3, y3);
            lastX = x3;
            lastY = y3;
        }

        @Override
        public void quadTo(float x1, float y1, float x2, float y2) {
            path.quadTo(x1, y1, x2, y2);
            lastX = x2;
            lastY = y2;
        }

        /**
         * The endpoint-to-centre conversion of the SVG specification (appendix F.6.5).
         */
        @Override
        public void arcTo(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag, float x, float y) {
            rx = Math.abs(rx);
            ry = Math.abs(ry);
            // A zero radius or an arc ending where it starts is drawn as a straight line.
            if (rx == 0 || ry == 0 || (lastX == x && lastY == y)) {
                lineTo(x, y);
                return;
            }
            // The half-difference of the end points is rotated into the ellipse's axes, giving x1
            // and y1.
            double phi = Math.toRadians(xAxisRotation);
            double cos = Math.cos(phi);
            double sin = Math.sin(phi);
            double dx = (lastX - x) / 2.0;
            double dy = (lastY - y) / 2.0;
            double x1 = cos * dx + sin * dy;
            double y1 = -sin * dx + cos * dy;
            // Radii too small to reach the end point are scaled up just enough.
            double lambda = (x1 * x1) / (rx * rx) + (y1 * y1) / (ry * ry);
            // Example: rx = ry = 1 from (0,0) to (4,0) gives x1 = -2, y1 = 0 and lambda 4, so both
            // radii double to 2 and the end points lie on a diameter.
            if (lambda > 1) {
                rx *= Math.sqrt(lambda);
                ry *= Math.sqrt(lambda);
            }
            double numerator = rx * rx * ry * ry - rx * rx * y1 * y1 - ry * ry * x1 * x1;
            // Clamping at 0 keeps rounding after the radius scaling from taking the square root of
            // a negative; the divisor is not 0, because equal end points were handled above.
            double coefficient = Math.sqrt(Math.max(0, numerator / (rx * rx * y1 * y1 + ry * ry * x1 * x1)));
            // The sign picks which of the two possible centres the flags ask for.
            if (largeArcFlag == sweepFlag) {
                coefficient = -coefficient;
            }
            double cx1 = coefficient * rx * y1 / ry;
            double cy1 = -coefficient * ry * x1 / rx;
            // The centre is rotated back and moved to the midpoint of the end points.
            double cx = cos * cx1 - sin * cy1 + (lastX + x) / 2.0;
            double cy = sin * cx1 + cos * cy1 + (lastY + y) / 2.0;
            // Angles are taken on the unit circle after dividing by the radii, so they are ellipse
            // parameters rather than screen angles.
            double start = Math.atan2((y1 - cy1) / ry, (x1 - cx1) / rx);
            double sweep = Math.atan2((-y1 - cy1) / ry, (-x1 - cx1) / rx) - start;
            // The sweep is forced to the direction sweepFlag asks for, so it can exceed a half
            // turn when the large arc is chosen.
            if (sweepFlag && sweep < 0) {
                sweep += 2 * Math.PI;
            } else if (!sweepFlag && sweep > 0) {
                sweep -= 2 * Math.PI;
            }
            // One segment per 10 degrees or part of it: a half-turn sweep gives about 18 segments.
            int steps = (int) Math.ceil(Math.abs(sweep) / Math.toRadians(10));
            // Only the inner points are computed; the final lineTo lands exactly on the end point
            // and updates the current point.
            for (int i = 1; i < steps; i++) {
                double angle = start + sweep * i / steps;
                double ex = rx * Math.cos(angle);
                double ey = ry * Math.sin(angle);
                path.lineTo((float) (cos * ex - sin * ey + cx), (float) (sin * ex + cos * ey + cy));
            }
            lineTo(x, y);
        }

        @Override
        public void close() {
            path.close();
            // A following arc must start from the subpath start, where Path.close leaves the pen.
            lastX = startX;
            lastY = startY;
        }
    }

    private static float value(SVG.Length length) {
        return length == null ? 0 : length.floatValue();
    }

    public RectF getDocumentViewBox() {
        return documentViewBox;
    }

    /**
     * These are the live lists, emptied and refilled by the next export.
     */
    public List<ImageExporter> getAllImageExporters() {
        return imageExporters;
    }

    public List<Path> getAllPaths() {
        return paths;
    }
}
