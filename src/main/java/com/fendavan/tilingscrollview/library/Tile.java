/*
 * Value type for a tile's grid position, with equals and hashCode based only on x and y so tiles
 * can serve as keys in hash-based collections.
 */
package com.fendavan.tilingscrollview.library;

class Tile{
    
    //  Coordinates of the tile, not density-independent pixels or actual pixels
    int x,y;

    public Tile(int x, int y){
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Tile{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes exactly means a subclass instance never equals a Tile.
        if (o == null || getClass() != o.getClass()) return false;

        Tile tile = (Tile) o;

        if (x != tile.x) return false;
        if (y != tile.y) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Example: Tile(2,3) hashes to 31*2+3 = 65, so equal tiles always share a hash.
        int result = x;
        result = 31 * result + y;
        return result;
    }
}
