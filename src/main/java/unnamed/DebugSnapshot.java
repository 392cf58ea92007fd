/*
 * Holds one immutable reading of clock-sync, drift-control, audio and engine counters, set once
 * through the constructor and never changed. Boxed fields such as currentRttMs, errorMs and
 * audioDueAtNanos may be null, and equals and hashCode check them for null. The verdict, route and
 * port String fields are dereferenced directly by both methods, so they must be non-null. equals,
 * hashCode and toString each walk the fields in declaration order.
 */
package unnamed;

import java.util.Objects;

/**
 * Raw facts, frozen at one instant.
 */
public final class DebugSnapshot {
    // Clock sync
    public final double offsetMs;
    /**
     * Kept beside offsetMs; both are compared with Double.compare, so NaN matches NaN and 0.0
     * differs from -0.0.
     */
    public final double rawOffsetMs;
    /**
     * Boxed so it may be null; equals uses Objects.equals and hashCode counts null as 0.
     */
    public final Double currentRttMs;
    public final Double minRttMs;
    public final int sampleCount;
    public final boolean isStale;
    // Drift / control
    public final Double errorMs;
    /**
     * Nullable independently of errorMs; each is checked on its own.
     */
    public final Double smoothedErrorMs;
    /**
     * A primitive double, so unlike the error fields it always holds a number.
     */
    public final double ratePpm;
    public final double biasPpm;
    public final double latencyMs;
    public final int latencySteps;
    public final int seeks;
    // Audio
    public final double bufferDepthMs;
    public final int chunksReceived;
    public final int seqGaps;
    public final int rebases;
    public final int reconfigurations;
    public final int joins;
    /**
     * Two nulls compare equal through Objects.equals.
     */
    public final Long audioDueAtNanos; // nullable
    public final int stalls;
    public final int decodeFailures;
    /**
     * A long counter, folded through mixLong rather than mixInt.
     */
    public final long droppedStale;
    /** Raw diagnosis label. */
    public final String verdict;
    public final int heartbeatGaps;
    // Engine
    public final double outputLatencyMs;
    public final double sessionSampleRate;
    /**
     * Must be non-null, since equals calls route.equals and hashCode calls route.hashCode.
     */
    public final String route;
    public final String routeKind;
    public final long bytesReceived;
    public final boolean engineRunning;
    public final boolean started;
    public final boolean discarding;
    public final int residualMs;
    public final double pipelineMs;
    public final boolean locked;
    /**
     * portUid, portName and portKind must all be non-null for the same reason as route.
     */
    public final String portUid;
    public final String portName;
    public final String portKind;
    public final String engineInfo;
    /**
     * Last in the hash chain, and added without a final multiply by 31.
     */
    public final long xruns;

    /**
     * Stores every argument as given, with no checks or conversions. Argument order matches field
     * order, so swapping two adjacent doubles such as offsetMs and rawOffsetMs would still compile
     * and go unnoticed.
     */
    public DebugSnapshot(
        final double offsetMs, final double rawOffsetMs,
        final Double currentRttMs, final Double minRttMs, final int sampleCount, final boolean isStale,
        final Double errorMs, final Double smoothedErrorMs, final double ratePpm, final double biasPpm,
        final double latencyMs, final int latencySteps, final int seeks,
        final double bufferDepthMs, final int chunksReceived, final int seqGaps, final int rebases,
        final int reconfigurations, final int joins, final Long audioDueAtNanos,
        final int stalls, final int decodeFailures, final long droppedStale,
        final String verdict, final int heartbeatGaps,
        final double outputLatencyMs, final double sessionSampleRate, final String route, final String routeKind,
        final long bytesReceived, final boolean engineRunning, final boolean started, final boolean discarding,
        final int residualMs, final double pipelineMs, final boolean locked,
        final String portUid, final String portName, final String portKind,
        final String engineInfo, final long xruns
    ) {
        this.offsetMs = offsetMs; this.rawOffsetMs = rawOffsetMs;
        this.currentRttMs = currentRttMs; this.minRttMs = minRttMs;
        this.sampleCount = sampleCount; this.isStale = isStale;
        this.errorMs = errorMs; this.smoothedErrorMs = smoothedErrorMs;
        this.ratePpm = ratePpm; this.biasPpm = biasPpm; this.latencyMs = latencyMs;
        this.latencySteps = latencySteps; this.seeks = seeks;
        this.bufferDepthMs = bufferDepthMs; this.chunksReceived = chunksReceived;
        this.seqGaps = seqGaps; this.rebases = rebases; this.reconfigurations = reconfigurations;
        this.joins = joins; this.audioDueAtNanos = audioDueAtNanos;
        this.stalls = stalls; this.decodeFailures = decodeFailures; this.droppedStale = droppedStale;
        this.verdict = verdict; this.heartbeatGaps = heartbeatGaps;
        this.outputLatencyMs = outputLatencyMs; this.sessionSampleRate = sessionSampleRate;
        this.route = route; this.routeKind = routeKind; this.bytesReceived = bytesReceived;
        this.engineRunning = engineRunning; this.started = started; this.discarding = discarding;
        this.residualMs = residualMs; this.pipelineMs = pipelineMs; this.locked = locked;
        this.portUid = portUid; this.portName = portName; this.portKind = portKind;
        this.engineInfo = engineInfo; this.xruns = xruns;
    }

    @Override
    public final boolean equals(final Object o) {
        // The identity shortcut skips comparing every field.
        if (this == o) {
            return true;
        }
        // Rejects null and other types; the class is final, so no subclass can match.
        if (!(o instanceof DebugSnapshot)) {
            return false;
        }
        final DebugSnapshot other = (DebugSnapshot) o;
        // Doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which
        // keeps equals in step with Double.hashCode.
        return Double.compare(offsetMs, other.offsetMs) == 0 && Double.compare(rawOffsetMs, other.rawOffsetMs) == 0
            && Objects.equals(currentRttMs, other.currentRttMs) && Objects.equals(minRttMs, other.minRttMs)
            && sampleCount == other.sampleCount && isStale == other.isStale
            && Objects.equals(errorMs, other.errorMs) && Objects.equals(smoothedErrorMs, other.smoothedErrorMs)
            && Double.compare(ratePpm, other.ratePpm) == 0 && Double.compare(biasPpm, other.biasPpm) == 0
            && Double.compare(latencyMs, other.latencyMs) == 0
            && latencySteps == other.latencySteps && seeks == other.seeks
            && Double.compare(bufferDepthMs, other.bufferDepthMs) == 0 && chunksReceived == other.chunksReceived
            && seqGaps == other.seqGaps && rebases == other.rebases && reconfigurations == other.reconfigurations
            && joins == other.joins && Objects.equals(audioDueAtNanos, other.audioDueAtNanos)
            && stalls == other.stalls && decodeFailures == other.decodeFailures && droppedStale == other.droppedStale
            && verdict.equals(other.verdict) && heartbeatGaps == other.heartbeatGaps
            && Double.compare(outputLatencyMs, other.outputLatencyMs) == 0
            && Double.compare(sessionSampleRate, other.sessionSampleRate) == 0
            && route.equals(other.route) && routeKind.equals(other.routeKind) && bytesReceived == other.bytesReceived
            && engineRunning == other.engineRunning && started == other.started && discarding == other.discarding
            && residualMs == other.residualMs && Double.compare(pipelineMs, other.pipelineMs) == 0
            && locked == other.locked
            && portUid.equals(other.portUid) && portName.equals(other.portName) && portKind.equals(other.portKind)
            && Objects.equals(engineInfo, other.engineInfo) && xruns == other.xruns;
    }

    @Override
    public final int hashCode() {
        // Each step adds a field's hash to the running result and multiplies by 31, so field order
        // changes the outcome. For example, an offsetMs hash h becomes 31h before rawOffsetMs is
        // added.
        int result = Double.hashCode(offsetMs) * 31;
        result = (Double.hashCode(rawOffsetMs) + result) * 31;
        // A null boxed value contributes 0.
        result = (result + (currentRttMs == null ? 0 : currentRttMs.hashCode())) * 31;
        result = (result + (minRttMs == null ? 0 : minRttMs.hashCode())) * 31;
        // The helpers take the running result and the multiplier 31, folding sampleCount first and
        // isStale second.
        result = HashUtils.mixBoolean(HashUtils.mixInt(sampleCount, result, 31), 31, isStale);
        result = (result + (errorMs == null ? 0 : errorMs.hashCode())) * 31;
        result = (result + (smoothedErrorMs == null ? 0 : smoothedErrorMs.hashCode())) * 31;
        result = (Double.hashCode(ratePpm) + result) * 31;
        result = (Double.hashCode(biasPpm) + result) * 31;
        result = (Double.hashCode(latencyMs) + result) * 31;
        result = HashUtils.mixInt(latencySteps, result, 31);
        result = HashUtils.mixInt(seeks, result, 31);
        result = (Double.hashCode(bufferDepthMs) + result) * 31;
        result = HashUtils.mixInt(chunksReceived, result, 31);
        result = HashUtils.mixInt(seqGaps, result, 31);
        result = HashUtils.mixInt(rebases, result, 31);
        result = HashUtils.mixInt(reconfigurations, result, 31);
        result = HashUtils.mixInt(joins, result, 31);
        // Null counts as 0, as with the other boxed fields.
        result = (result + (audioDueAtNanos == null ? 0 : audioDueAtNanos.hashCode())) * 31;
        result = HashUtils.mixInt(stalls, result, 31);
        result = HashUtils.mixInt(decodeFailures, result, 31);
        result = HashUtils.mixLong(droppedStale, result, 31);
        // A null verdict would throw here.
        result = (verdict.hashCode() + result) * 31;
        result = HashUtils.mixInt(heartbeatGaps, result, 31);
        result = (Double.hashCode(outputLatencyMs) + result) * 31;
        result = (Double.hashCode(sessionSampleRate) + result) * 31;
        result = (route.hashCode() + result) * 31;
        result = (routeKind.hashCode() + result) * 31;
        // The nested calls apply inside-out: bytesReceived first, then engineRunning, started and
        // discarding.
        result = HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixBoolean(
            HashUtils.mixLong(bytesReceived, result, 31), 31, engineRunning), 31, started), 31, discarding);
        result = HashUtils.mixInt(residualMs, result, 31);
        // pipelineMs is folded inline, and that result goes to mixBoolean for locked.
        result = HashUtils.mixBoolean((Double.hashCode(pipelineMs) + result) * 31, 31, locked);
        result = (portUid.hashCode() + result) * 31;
        result = (portName.hashCode() + result) * 31;
        result = (portKind.hashCode() + result) * 31;
        result = (engineInfo.hashCode() + result) * 31;
        // Ends the chain by adding xruns with no further multiply.
        return Long.hashCode(xruns) + result;
    }

    @Override
    public final String toString() {
        // Lists every field as name=value in declaration order; null boxed fields print as null.
        return "DebugSnapshot(offsetMs=" + offsetMs + ", rawOffsetMs=" + rawOffsetMs + ", currentRttMs=" + currentRttMs
            + ", minRttMs=" + minRttMs + ", sampleCount=" + sampleCount + ", isStale=" + isStale
            + ", errorMs=" + errorMs + ", smoothedErrorMs=" + smoothedErrorMs + ", ratePpm=" + ratePpm
            + ", biasPpm=" + biasPpm + ", latencyMs=" + latencyMs + ", latencySteps=" + latencySteps
            + ", seeks=" + seeks + ", bufferDepthMs=" + bufferDepthMs + ", chunksReceived=" + chunksReceived
            + ", seqGaps=" + seqGaps + ", rebases=" + rebases + ", reconfigurations=" + reconfigurations
            + ", joins=" + joins + ", audioDueAtNanos=" + audioDueAtNanos + ", stalls=" + stalls
            + ", decodeFailures=" + decodeFailures + ", droppedStale=" + droppedStale + ", verdict=" + verdict
            + ", heartbeatGaps=" + heartbeatGaps + ", outputLatencyMs=" + outputLatencyMs
            + ", sessionSampleRate=" + sessionSampleRate + ", route=" + route + ", routeKind=" + routeKind
            + ", bytesReceived=" + bytesReceived + ", engineRunning=" + engineRunning + ", started=" + started
            + ", discarding=" + discarding + ", residualMs=" + residualMs + ", pipelineMs=" + pipelineMs
            + ", locked=" + locked + ", portUid=" + portUid + ", portName=" + portName + ", portKind=" + portKind
            + ", engineInfo=" + engineInfo + ", xruns=" + xruns + ")";
    }
}
