/*
 * Stands in for the backend server's shopping carts: each user's cart rows, one per goods spec.
 * Got with state.part(CartState.class); CartApi answers the cart paths from it and OrderApi takes
 * settled rows out of it and puts bought-again goods back in.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CartState {

    /** Most of one goods spec a cart row holds. */
    public static final int MAX_COUNT = 99;

    /** One cart row: a goods spec and how many of it. */
    public static class Row {
        public int id;
        public int userId;
        public int goodsId;
        public int specId;
        public int count;
        public String addTime;
    }

    public final List<Row> rows = new ArrayList<>();

    private int nextId = 1;

    /**
     * A user's rows, the latest added first.
     */
    public synchronized List<Row> rows(int userId) {
        List<Row> list = new ArrayList<>();
        for (Row row : rows) {
            if (row.userId == userId) {
                list.add(0, row);
            }
        }
        return list;
    }

    public synchronized Row row(int userId, int rowId) {
        for (Row row : rows) {
            if (row.userId == userId && row.id == rowId) {
                return row;
            }
        }
        return null;
    }

    public synchronized Row rowOfSpec(int userId, int specId) {
        for (Row row : rows) {
            if (row.userId == userId && row.specId == specId) {
                return row;
            }
        }
        return null;
    }

    /**
     * Adds a new row for a spec the user does not have in the cart yet.
     */
    public synchronized Row add(int userId, int goodsId, int specId, int count) {
        Row row = new Row();
        row.id = nextId++;
        row.userId = userId;
        row.goodsId = goodsId;
        row.specId = specId;
        row.count = count;
        row.addTime = State.now();
        rows.add(row);
        return row;
    }

    public synchronized boolean remove(int userId, int rowId) {
        for (Iterator<Row> it = rows.iterator(); it.hasNext(); ) {
            Row row = it.next();
            if (row.userId == userId && row.id == rowId) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public synchronized int count(int userId) {
        int n = 0;
        for (Row row : rows) {
            if (row.userId == userId) {
                n++;
            }
        }
        return n;
    }
}
