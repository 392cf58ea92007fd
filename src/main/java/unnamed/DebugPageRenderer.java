/*
 * Renders a debug screen of sync statistics from one DebugSnapshot; the page byte chooses which
 * rows to emit. Pages 0 to 3 add rows through DebugRow.addRow for the clock, sync, playback and
 * output figures. Any other page value builds four DebugRow sections, each wrapping a new renderer
 * for one of pages 0 to 3, so one instance fans out into all four pages. Every case casts its
 * first argument to CompositionRecorder and its second to an Integer change mask.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Unit;

public final class DebugPageRenderer implements RenderFunction {
    public final DebugSnapshot stats;
    /**
     * Selects the switch case in render. Values outside 0 to 3 take the default branch and render
     * the list of sections.
     */
    public final byte page;

    public DebugPageRenderer(DebugSnapshot debugSnapshot, byte b) {
        this.page = b;
        this.stats = debugSnapshot;
    }

    @Override
    public final Object render(Object obj, Object obj2) {
        byte b = this.page;
        // Shown instead of any statistic whose boxed value is null, such as a null currentRttMs or
        // errorMs.
        String placeholder = "—";
        Unit unit = Unit.INSTANCE;
        DebugSnapshot s = this.stats;
        switch (b) {
            case 0:
                CompositionRecorder composer = (CompositionRecorder) obj;
                int changed = ((Integer) obj2).intValue();
                // Every page begins with the same check. When shouldExecute refuses, skipToGroupEnd() runs
                // and no rows are added. A changed value of 2 passes false as the second argument,
                // and 3 passes true.
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                // String.format uses the default locale, so the decimal separator may be a comma.
                // Where it is a point, 1.23456 renders as 1.235 ms.
                String appliedVal = String.format("%.3f ms", Arrays.copyOf(new Object[]{Double.valueOf(s.offsetMs)}, 1));
                DebugRow.addRow("offset (applied)", appliedVal, composer, 6);
                String rawVal = String.format("%.3f ms", Arrays.copyOf(new Object[]{Double.valueOf(s.rawOffsetMs)}, 1));
                DebugRow.addRow("offset (raw)", rawVal, composer, 6);
                String rttVal = s.currentRttMs != null ? String.format("%.1f ms", Arrays.copyOf(new Object[]{Double.valueOf(s.currentRttMs.doubleValue())}, 1)) : placeholder;
                DebugRow.addRow("RTT", rttVal, composer, 6);
                String minRttVal = s.minRttMs != null ? String.format("%.1f ms", Arrays.copyOf(new Object[]{Double.valueOf(s.minRttMs.doubleValue())}, 1)) : placeholder;
                DebugRow.addRow("min RTT in window", minRttVal, composer, 6);
                int sampleCount = s.sampleCount;
                // Built by concatenation with a fixed denominator of 20. For example, 7 samples
                // with isStale set gives "7/20  STALE", with two spaces before the flag.
                DebugRow.addRow("samples", sampleCount + "/20" + (s.isStale ? "  STALE" : ""), composer, 6);
                return unit;
            case 1:
                CompositionRecorder composer2 = (CompositionRecorder) obj;
                int changed2 = ((Integer) obj2).intValue();
                if (!composer2.shouldExecute(changed2 & 1, (changed2 & 3) != 2)) {
                    composer2.skipToGroupEnd();
                    return unit;
                }
                // The plus flag signs values in both directions, so -2.34 renders as -2.3 ms and
                // 3.0 as +3.0 ms.
                String errVal = s.errorMs != null ? String.format("%+.1f ms", Arrays.copyOf(new Object[]{Double.valueOf(s.errorMs.doubleValue())}, 1)) : placeholder;
                DebugRow.addRow("error (latest)", errVal, composer2, 6);
                String smoothVal = s.smoothedErrorMs != null ? String.format("%+.1f ms", Arrays.copyOf(new Object[]{Double.valueOf(s.smoothedErrorMs.doubleValue())}, 1)) : placeholder;
                DebugRow.addRow("error (median)", smoothVal, composer2, 6);
                DebugRow.addRow("rate", String.format("%+.1f ppm", Arrays.copyOf(new Object[]{Double.valueOf(s.ratePpm)}, 1)), composer2, 6);
                DebugRow.addRow("bias (learned)", String.format("%+.1f ppm", Arrays.copyOf(new Object[]{Double.valueOf(s.biasPpm)}, 1)), composer2, 6);
                String latencyVal = String.format("%.0f ms", Arrays.copyOf(new Object[]{Double.valueOf(s.latencyMs)}, 1));
                DebugRow.addRow("latency in use", latencyVal, composer2, 6);
                // residualMs is an int, so %+d is used; 5 renders as +5 ms.
                String residualVal = String.format("%+d ms", Arrays.copyOf(new Object[]{Integer.valueOf(s.residualMs)}, 1));
                DebugRow.addRow("headphone residual R", residualVal, composer2, 6);
                String pipelineVal = String.format("%+.0f ms", Arrays.copyOf(new Object[]{Double.valueOf(s.pipelineMs)}, 1));
                DebugRow.addRow("pipeline adjustment", pipelineVal, composer2, 6);
                // Only true prints "in sync"; false prints "no".
                String lockedText = s.locked ? "in sync" : "no";
                DebugRow.addRow("locked", lockedText, composer2, 6);
                DebugRow.addRow("latency steps", String.valueOf(s.latencySteps), composer2, 6);
                DebugRow.addRow("seeks", String.valueOf(s.seeks), composer2, 6);
                return unit;
            case 2:
                CompositionRecorder composer3 = (CompositionRecorder) obj;
                int changed3 = ((Integer) obj2).intValue();
                if (!composer3.shouldExecute(changed3 & 1, (changed3 & 3) != 2)) {
                    composer3.skipToGroupEnd();
                    return unit;
                }
                DebugRow.addRow("verdict", s.verdict, composer3, 6);
                String bufferVal = String.format("%.0f ms", Arrays.copyOf(new Object[]{Double.valueOf(s.bufferDepthMs)}, 1));
                DebugRow.addRow("buffer depth", bufferVal, composer3, 6);
                DebugRow.addRow("chunks received", String.valueOf(s.chunksReceived), composer3, 6);
                DebugRow.addRow("seq gaps", String.valueOf(s.seqGaps), composer3, 6);
                DebugRow.addRow("rebases", String.valueOf(s.rebases), composer3, 6);
                DebugRow.addRow("joins", String.valueOf(s.joins), composer3, 6);
                DebugRow.addRow("stalls", String.valueOf(s.stalls), composer3, 6);
                DebugRow.addRow("decode failures", String.valueOf(s.decodeFailures), composer3, 6);
                DebugRow.addRow("stale chunks", String.valueOf(s.droppedStale), composer3, 6);
                DebugRow.addRow("heartbeat gaps", String.valueOf(s.heartbeatGaps), composer3, 6);
                DebugRow.addRow("reconfigurations", String.valueOf(s.reconfigurations), composer3, 6);
                return unit;
            case 3:
                CompositionRecorder composer4 = (CompositionRecorder) obj;
                int changed4 = ((Integer) obj2).intValue();
                if (!composer4.shouldExecute(changed4 & 1, (changed4 & 3) != 2)) {
                    composer4.skipToGroupEnd();
                    return unit;
                }
                // Route and route kind are joined by concatenation, so route A with kind B gives
                // "A [B]". A null field prints as null.
                DebugRow.addRow("route", s.route + " [" + s.routeKind + "]", composer4, 6);
                DebugRow.addRow("engine", s.engineInfo, composer4, 6);
                DebugRow.addRow("xruns", String.valueOf(s.xruns), composer4, 6);
                return unit;
            // Reached for every page byte other than 0 to 3. It adds no rows itself, only sections
            // in the order Clock, Sync, Playback, Output.
            default:
                CompositionRecorder composer5 = (CompositionRecorder) obj;
                int changed5 = ((Integer) obj2).intValue();
                if (!composer5.shouldExecute(changed5 & 1, (changed5 & 3) != 2)) {
                    composer5.skipToGroupEnd();
                    return unit;
                }
                // Each section gets a fresh renderer that shares the same snapshot, so its render
                // call runs the matching case above.
                DebugRow.section("Clock", null, CollectionUtils.composableLambda(-152042561, new DebugPageRenderer(s, (byte) 0), composer5), composer5, 390, 2);
                DebugRow.section("Sync", null, CollectionUtils.composableLambda(-542752778, new DebugPageRenderer(s, (byte) 1), composer5), composer5, 390, 2);
                DebugRow.section("Playback", null, CollectionUtils.composableLambda(-1990759625, new DebugPageRenderer(s, (byte) 2), composer5), composer5, 390, 2);
                DebugRow.section("Output", null, CollectionUtils.composableLambda(856200824, new DebugPageRenderer(s, (byte) 3), composer5), composer5, 390, 2);
                return unit;
        }
    }
}
