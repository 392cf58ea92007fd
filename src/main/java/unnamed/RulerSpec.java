/*
 * Describes four ruler edges, either as a combination of several inner specs or as a named capture
 * rectangle. The array constructor takes one edge from each inner spec through its getter and
 * wraps that column in a RulerMin or RulerMax inside a new RulerEdge, so the combined edges follow
 * from the inner specs. The string form builds four edges with no source, and toString prints
 * whichever form the spec has.
 */
package unnamed;

import java.io.Serializable;

public final class RulerSpec
{
    public final byte kind;
    /**
     * Holds the inner spec array for kind 0 and the capture name for kind 1; other members cast it
     * according to kind.
     */
    public final Serializable source;
    public final RulerEdge bottomRuler;
    public final RulerEdge centerRuler;
    public final RulerEdge trailingRuler;
    public final RulerEdge leadingRuler;

    public RulerSpec(RulerSpec[] rulers)
    {
        this.kind=(byte)0;
        this.source=rulers;
        int count=rulers.length;
        RulerEdge[] leadingEdges=new RulerEdge[count];
        for(int index=0; index<count; index++)
        {
            // Reads through the getters, so an inner spec that is itself combined contributes its
            // already combined edge.
            leadingEdges[index]=((RulerSpec[])this.source)[index].getLeadingRuler();
        }
        RulerMin leadingMin=new RulerMin(leadingEdges,(byte)1);
        this.leadingRuler=new RulerEdge(leadingMin,(byte)1);
        count=((RulerSpec[])this.source).length;
        RulerEdge[] centerEdges=new RulerEdge[count];
        for(int index=0; index<count; index++)
        {
            centerEdges[index]=((RulerSpec[])this.source)[index].getCenterRuler();
        }
        RulerMax centerMax=new RulerMax(centerEdges,(byte)1);
        // The RulerMax over the inner center edges goes into the field bottomRuler, which
        // getCenterRuler returns; the bottom edges likewise go into centerRuler, which
        // getBottomRuler returns.
        this.bottomRuler=new RulerEdge(centerMax,(byte)0);
        count=((RulerSpec[])this.source).length;
        RulerEdge[] bottomEdges=new RulerEdge[count];
        for(int index=0; index<count; index++)
        {
            bottomEdges[index]=((RulerSpec[])this.source)[index].getBottomRuler();
        }
        RulerMin bottomMin=new RulerMin(bottomEdges,(byte)0);
        this.centerRuler=new RulerEdge(bottomMin,(byte)1);
        count=((RulerSpec[])this.source).length;
        RulerEdge[] trailingEdges=new RulerEdge[count];
        for(int index=0; index<count; index++)
        {
            trailingEdges[index]=((RulerSpec[])this.source)[index].getTrailingRuler();
        }
        RulerMax trailingMax=new RulerMax(trailingEdges,(byte)0);
        this.trailingRuler=new RulerEdge(trailingMax,(byte)0);
    }

    /**
     * A named rectangle has no inner specs, so each edge gets a null source, and the four edges
     * differ only in their kind byte.
     */
    public RulerSpec(String captureRect)
    {
        this.kind=(byte)1;
        this.source=captureRect;
        this.leadingRuler=new RulerEdge(null,(byte)1);
        this.bottomRuler=new RulerEdge(null,(byte)0);
        this.centerRuler=new RulerEdge(null,(byte)1);
        this.trailingRuler=new RulerEdge(null,(byte)0);
    }

    public final RulerEdge getTrailingRuler()
    {
        byte kind=this.kind;
        return this.trailingRuler;
    }

    public final RulerEdge getLeadingRuler()
    {
        byte kind=this.kind;
        return this.leadingRuler;
    }

    public final RulerEdge getBottomRuler()
    {
        byte kind=this.kind;
        return this.centerRuler;
    }

    public final RulerEdge getCenterRuler()
    {
        byte kind=this.kind;
        return this.bottomRuler;
    }

    @Override
    public final String toString()
    {
        switch(this.kind)
        {
            case 0:
            {
                RulerSpec[] rulers=(RulerSpec[])this.source;
                StringBuilder builder=new StringBuilder();
                builder.append("innermostOf(");
                int count=0;
                // Inner specs are separated by a comma and a space, so two entries print as
                // innermostOf(a, b).
                for(RulerSpec ruler : rulers)
                {
                    if(++count>1)
                    {
                        builder.append(", ");
                    }
                    AppendUtils.appendElement(builder,ruler,null);
                }
                builder.append(")");
                return builder.toString();
            }
            default:
                return "RectRulers("+(String)this.source+')';
        }
    }
}
