package unnamed;

/**
 * Holder of four public mutable fields, set by the constructor.
 */
class Stroka {
    public int pl;
    public String nm;
    public int sc;
    public boolean et;
                
    Stroka(int pl, String nm, int sc, boolean et) {
        this.pl = pl;
        this.nm = nm;
        this.sc = sc;
        this.et = et;        
    }    
}
