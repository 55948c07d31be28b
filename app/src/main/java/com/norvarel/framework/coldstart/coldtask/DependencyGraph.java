/*
 * Orders integer-numbered nodes so that every edge's source comes before its target, using Kahn's
 * algorithm. addEdge fills per-node successor lists; topologicalSort derives indegrees from them,
 * repeatedly emits nodes whose indegree has dropped to zero, and throws when a cycle leaves some
 * node unemitted.
 */
package com.norvarel.framework.coldstart.coldtask;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Vector;

public class DependencyGraph {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * successors[i] lists every node that must come after node i; valid indices run from 0 to size
     * minus 1.
     */
    private List<Integer>[] successors;
    private int nodeCount;

    public DependencyGraph(int size) {
        nodeCount = size;
        successors = new ArrayList[size];
        for (int i = 0; i < size; i++) {
            successors[i] = new ArrayList<>();
        }
    }

    /**
     * Both ends must lie in [0, size) or an ArrayIndexOutOfBoundsException follows; a duplicate
     * edge is counted twice in indegree and decremented twice, so ordering is unaffected.
     */
    public void addEdge(int from, int to) {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3104, this, new Object[]{Integer.valueOf(from), Integer.valueOf(to)}, Void.TYPE);
            if (tr.handled && !tr.proceed) {
                return;
            }
        }
        successors[from].add(to);
    }


    public Vector<Integer> topologicalSort() {
        MethodTrampoline ic = sMethodTrampoline;
        if (ic != null) {
            TrampolineResult tr = ic.invoke(1, 3105, this, new Object[0], Vector.class);
            if (tr.handled && !tr.proceed) {
                return (Vector) tr.result;
            }
        }
        int count = 0;
        int[] indegree = new int[nodeCount]; // 入度。
        for (int i = 0; i < nodeCount; i++) {
            for (int successor : successors[i]) {
                indegree[successor]++;
            }
        }

        Queue<Integer> queue = new LinkedList<>();
        for (int i = 0; i < nodeCount; i++) {
            if (indegree[i] == 0) {
                queue.add(i);
            }
        }

        Vector<Integer> result = new Vector<>();
        // Example with size 3 and edges 0→2 and 1→2: indegrees are [0,0,2], the queue starts with
        // 0 and 1, and node 2 joins after its second decrement, giving [0,1,2].
        while (!queue.isEmpty()) {
            int seq = queue.poll();  // 只考虑序号。
            result.add(seq);
            for (int successor : successors[seq]) {
                indegree[successor]--;
                if (indegree[successor] == 0) {
                    queue.add(successor);
                }
            }

            ++count;
        }

        // Nodes on a cycle never reach indegree zero, so fewer than nodeCount nodes are emitted; a
        // graph of size 0 returns an empty result.
        if (count != nodeCount) {
            throw new IllegalStateException("Exists a cycle in the graph");
        }

        return result;
    }


}
