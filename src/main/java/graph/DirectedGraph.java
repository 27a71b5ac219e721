package graph;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.collection.SimpleArrayMap;

public final class DirectedGraph<T> {

    public final Pools.Pool<ArrayList<T>> listPool = new Pools.SimplePool<>(10);
    public final SimpleArrayMap<T, ArrayList<T>> adjacency = new SimpleArrayMap<>();
    public final ArrayList<T> sorted = new ArrayList<>();
    public final HashSet<T> visited = new HashSet<>();

    /**
     * Adds a new edge from the "from" node to the "to" node. Both nodes must be previously added.
     */
    public void addEdge(T from, T to) {
        if (!adjacency.containsKey(from) || !adjacency.containsKey(to)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                    + " being added as an edge");
        }
        ArrayList<T> edges = adjacency.get(from);
        if (edges == null) {
            edges = obtainList();
            adjacency.put(from, edges);
        }
        edges.add(to);
    }

    /**
     * Gets the edges of the given node. Returns null if the node is not in the graph.
     */
    public List<T> getEdges(T node) {
        return adjacency.get(node);
    }

    /**
     * Removes all nodes and edges form the graph.
     */
    public void clear() {
        int nodeCount = adjacency.size();
        for (int i = 0; i < nodeCount; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null) {
                recycle(edges);
            }
        }
        adjacency.clear();
    }

    /**
     * Adds a new node to the graph. This method should be called for all nodes before adding an
     * edge.
     */
    public void addNode(T node) {
        if (!adjacency.containsKey(node)) {
            adjacency.put(node, null);
        }
    }

    public boolean containsNode(T node) {
        return adjacency.containsKey(node);
    }

    public boolean hasParent(T node) {
        int nodeCount = adjacency.size();
        for (int i = 0; i < nodeCount; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns all nodes which has an immediate edge to the given node.
     */
    public List<T> getParents(T node) {
        int nodeCount = adjacency.size();
        List<T> parents = null;
        for (int i = 0; i < nodeCount; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (parents == null) {
                    parents = new ArrayList<>();
                }
                parents.add(adjacency.keyAt(i));
            }
        }
        return parents;
    }

    public final void visit(T node, ArrayList<T> sorted, HashSet<T> visited) {
        if (sorted.contains(node)) {
            return;
        }
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        ArrayList<T> edges = adjacency.get(node);
        if (edges != null) {
            int edgeCount = edges.size();
            for (int i = 0; i < edgeCount; i++) {
                visit(edges.get(i), sorted, visited);
            }
        }
        visited.remove(node);
        sorted.add(node);
    }

    /**
     * Performs a topological sort on the graph and returns an sorted list.
     */
    public ArrayList<T> topologicalSort() {
        sorted.clear();
        visited.clear();
        int nodeCount = adjacency.size();
        for (int i = 0; i < nodeCount; i++) {
            visit(adjacency.keyAt(i), sorted, visited);
        }
        return sorted;
    }

    public final ArrayList<T> obtainList() {
        ArrayList<T> list = listPool.acquire();
        return list == null ? new ArrayList<T>() : list;
    }

    public final void recycle(ArrayList<T> list) {
        list.clear();
        listPool.release(list);
    }

}
