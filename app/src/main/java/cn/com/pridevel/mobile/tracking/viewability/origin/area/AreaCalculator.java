/*
 * Computes the area covered by the union of axis-aligned rectangles, using a sweep line over x and
 * a segment tree over compressed y values. computeArea first lets buildEvents fill the event and
 * edge arrays from the list. compressY then sorts the y edges and maps each rectangle's bottom and
 * top to compressed indices. Finally the x events are sorted and walked left to right, adding the
 * tree's covered height times each x step. All arrays are sized once in the constructor and reused
 * from slot 1 on, so one instance carries state from call to call.
 */
package cn.com.pridevel.mobile.tracking.viewability.origin.area;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class AreaCalculator {

    // 总的矩形数量
    private int rectCount;

    // 去重后的不同 Y 坐标数量
    private int distinctYCount;

    // 树
    private SegmentTree tree;

    // 存储线段的左端点和右端点
    private Event[] xEvents;

    // 存储每个矩形的 Y 坐标区间
    private Edge[] yEdges;

    // 不同 Y 坐标数组
    private double[] sortedYs;

    /**
     * Preallocates 310 slots per array and fills the Event and Edge slots 0 through 301. Each
     * rectangle uses two slots starting at index 1, so the filled slots hold up to 150 rectangles.
     */
    public AreaCalculator() {
        MethodBeat.i(214);
        tree = new SegmentTree(10 * 31);
        xEvents = new Event[10 * 31];
        yEdges = new Edge[10 * 31];
        sortedYs = new double[10 * 31];

        for (int i = 0; i <= 10 * 30; i += 2) {
            xEvents[i] = new Event();
            xEvents[i + 1] = new Event();
            yEdges[i] = new Edge();
            yEdges[i + 1] = new Edge();
        }
        MethodBeat.o(214);
    }

    /**
     * Sorts the 2n y edges, numbers the distinct y values from 1 in sortedYs, and writes each
     * number back to both x events of its rectangle. This must run before xEvents is sorted,
     * because signedIndex names an event's slot as buildEvents left it.
     */
    private void compressY() {
        MethodBeat.i(215);
        Arrays.sort(yEdges, 1, rectCount * 2 + 1);
        // 从1开始，因为它被用作sortedYs的索引
        distinctYCount = 1;
        for (int i = 1; i <= rectCount * 2; i++) {
            // Equal y values share one index, so distinctYCount ends as the number of distinct y
            // values.
            if (i > 1 && yEdges[i].y != yEdges[i - 1].y) distinctYCount++;

            sortedYs[distinctYCount] = yEdges[i].y;

            //更新扫描线矩形与不同y坐标的立即关联
            if (yEdges[i].signedIndex > 0) //扫描行从下方接触矩形
            {
                // signedIndex is 2k-1 for the k-th rectangle, so slots signedIndex and
                // signedIndex+1 are that rectangle's left and right events. A bottom edge sets
                // their startIndex and a top edge sets their endIndex.
                xEvents[yEdges[i].signedIndex].startIndex = //即当前索引指示
                        xEvents[yEdges[i].signedIndex + 1].startIndex = //相交
                        distinctYCount;                                //去重（y）向量
            } else //扫描行在矩形上方
            {
                xEvents[-yEdges[i].signedIndex].endIndex = //即当前索引指示
                        xEvents[-yEdges[i].signedIndex + 1].endIndex = //最后
                        distinctYCount;                             //去重（y）向量
            }
        }
        MethodBeat.o(215);
    }

    /**
     * Rectangle k, counted from 1, fills slots 2k-1 and 2k. The first holds the left x with sign
     * +1, paired with the bottom y; the second holds the right x with sign -1, paired with the top
     * y. The negated index on the top edge tells compressY which end it is.
     */
    private void buildEvents(List<Rect2> rects) {
        MethodBeat.i(216);
        int i = 1;

        for (Rect2 rect : rects) {
            // 以最下面一个点的格式插入
            xEvents[i].x = rect.left;
            xEvents[i].sign = 1;
            yEdges[i].signedIndex = i;
            yEdges[i].y = rect.bottom;

            xEvents[i + 1].x = rect.right;
            xEvents[i + 1].sign = -1;
            yEdges[i + 1].signedIndex = -i;
            yEdges[i + 1].y = rect.top;

            i += 2;
        }
        MethodBeat.o(216);
    }

    /**
     * Returns the union area; a throwable is printed and the area summed so far is returned.
     * Example: (0,0,2,2) and (1,1,3,3) map y 0,1,2,3 to indices 1..4. Events at x=0,1,2,3 add 2·1,
     * 3·1 and 2·1, giving 7, which is 4+4 minus the overlap 1.
     */
    public double computeArea(List<Rect2> rectList) {
        MethodBeat.i(217);
        double sweepArea = 0;
        try {
            long t1 = System.currentTimeMillis();
            rectCount = rectList.size();
            buildEvents(rectList);
            compressY();
            Arrays.sort(xEvents, 1, rectCount * 2 + 1);

            // 建立现在将要处理的线段树
            tree.build(1, distinctYCount - 1, 1);
            // A rectangle spanning y indices s..e covers leaves s..e-1. The first event is applied
            // before the loop, so each step can use the height covered just before event i.
            tree.update(xEvents[1].startIndex, xEvents[1].endIndex - 1, 1, 1);

            for (int i = 2; i <= rectCount * 2; i++) {
                // The slab between the previous and the current event x is measured with the
                // root's covered height before this event is applied.
                sweepArea += tree.nodes[1].covered * (xEvents[i].x - xEvents[i - 1].x);
                tree.update(xEvents[i].startIndex, xEvents[i].endIndex - 1, 1, xEvents[i].sign);
            }
            long t2 = System.currentTimeMillis();
            new DecimalFormat("0.00");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        MethodBeat.o(217);
        return sweepArea;
    }

    private class Edge implements Comparable {

        int signedIndex;

        double y;

        @Override
        public int compareTo(Object arg0) {
            MethodBeat.i(224);
            int result = compareY((Edge) arg0);
            MethodBeat.o(224);
            return result;
        }

        public int compareY(Edge an) {
            return y < an.y ? -1 : 1;
        }
    }

    private class Event implements Comparable {

        /**
         * 线段坐标左端索引
         **/
        int startIndex;
        /**
         * 线段坐标右端索引
         **/
        int endIndex;

        int sign;
        double x;

        @Override
        public int compareTo(Object arg0) {
            MethodBeat.i(223);
            int result = compareEvent((Event) arg0);
            MethodBeat.o(223);
            return result;
        }

        /**
         * Sorts by x; at equal x an entering event (+1) comes first. Either order adds no area at
         * that x, since the x step between them is 0.
         */
        public int compareEvent(Event ae) {
            return (x < ae.x)
                    ? -1
                    : (x == ae.x)
                    ? ((sign > ae.sign) ? -1 : 1)
                    : 1;
        }
    }

    /**
     * Array-backed tree with the root at 1 and the children of node i at 2i and 2i+1. The 4n slots
     * leave room for n leaves, and slot 0 is never created.
     */
    private class SegmentTree {

        Node[] nodes;

        public SegmentTree(int n) {
            MethodBeat.i(218);
            nodes = new Node[n * 4];
            for (int i = 1; i < n * 4; i++) {
                nodes[i] = new Node();
            }
            MethodBeat.o(218);
        }

        void build(int lo, int hi, int i) {
            MethodBeat.i(219);
            nodes[i].setRange(lo, hi);
            if (lo == hi) {
                MethodBeat.o(219);
                return;
            }
            int mid = nodes[i].mid();
            build(lo, mid, (i << 1));
            build(mid + 1, hi, (i << 1) | 1);
            MethodBeat.o(219);
        }

        // 对[lo,hi]区间进行处理
        void update(int lo, int hi, int i, int v) {
            MethodBeat.i(220);
            if (nodes[i].lo >= lo && nodes[i].hi <= hi) {
                //若节点区间落在指定区间范围内，则直接更新该区间状态
                nodes[i].cover += v;
                pullUp(i);
                MethodBeat.o(220);
                return;
            }
            int mid = nodes[i].mid();
            if (lo <= mid)  //叶子节点所在区间在左边
            {
                update(lo, hi, i << 1, v);
            }
            if (hi > mid)   //叶子节点所在的区间在右边
            {
                update(lo, hi, (i << 1) | 1, v);
            }

            // 子节点更新完后，重新计算当前节点的覆盖长度
            pullUp(i);
            MethodBeat.o(220);
        }

        // 更新指定树[i]的状态
        void pullUp(int i) {
            MethodBeat.i(221);
            if (nodes[i].cover > 0) {
                // 如果覆盖大于0，节点状态为覆盖
                nodes[i].covered = nodes[i].coveredLength();
            } else if (nodes[i].lo == nodes[i].hi) {
                // 否则为叶子节点
                nodes[i].covered = 0;
            } else {
                // 否则为父节点
                nodes[i].covered = nodes[i << 1].covered + nodes[i << 1 | 1].covered;
            }
            MethodBeat.o(221);
        }

        class Node {
            /**
             * 边界（节点区间值）
             * [lo, hi]
             **/
            int lo, hi;

            /**
             * 是否被覆盖的标记
             **/
            int cover;
            /**
             * 覆盖长度
             **/
            double covered;

            /**
             * 设置范围
             */
            void setRange(int lo, int hi) {
                this.lo = lo;
                this.hi = hi;
                this.covered = 0;
                this.cover = 0;
            }

            /**
             * 计算中间值
             */
            int mid() {
                return (lo + hi) >> 1;
            }

            /**
             * 计算节点覆盖长度
             */
            double coveredLength() {
                MethodBeat.i(222);
                // Uses hi+1 because leaf j ends at sortedYs[j+1]. For a node over 1..3 with ys
                // 0,1,2,3, this gives 3-0=3.
                double length = sortedYs[hi + 1] - sortedYs[lo];
                MethodBeat.o(222);
                return length;
            }
        }
    }

}
