/*
 * Holds a public int, string, int and highlight flag, set by the constructor.
 */
package unnamed;

class Stroka {
    public int pl;
    public String nm;
    public int sc;
    public boolean highlighted;
                
    Stroka(int pl, String nm, int sc, boolean highlighted) {
        this.pl = pl;
        this.nm = nm;
        this.sc = sc;
        this.highlighted = highlighted;        
    }    
}
