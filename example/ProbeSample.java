// Example: finds the publish server through the kernel, then takes two samples of this process as
// a probe would. Run it while the stand-in kernel runs, as the README shows.
import com.welnomex.probe.AVMProbeData;
import com.welnomex.publish.pe_lookup;

public class ProbeSample {
	public static void main(String[] args) throws Exception {
		// An argument is taken as a complex name, as pe_lookupTest does with PLEX1; with none, the
		// plain PPEPUBLISH server is looked up.
		Object publishServer = args.length > 0 ? pe_lookup.lookup(args[0]) : pe_lookup.lookup();
		System.out.println("publish server: " + publishServer);
		System.out.println("component id: " + pe_lookup.getComponentId());

		AVMProbeData data = new AVMProbeData();
		// The incremental CPU figures are the second sample less the first, so the loop between
		// the two updates is what they measure.
		data.update();
		long work = 0;
		for (long i = 0; i < 500000000L; i++) {
			work += i % 7;
		}
		data.update();
		// Printing work uses the loop's result.
		System.out.println("work done: " + work);
		System.out.println("server: " + data.getAdminServerName() + ":" + data.getServerName() + " at " + data.getPlatformIP());
		System.out.println("component ids: " + data.getComponentID() + ", controller " + data.getControllerComponentID());
		System.out.println("started: " + data.getApplicationServerStartTime() + ", up " + data.getApplicationServerUpTime() + " ms");
		System.out.println("CPU time since the last sample: server " + data.getApplicationServerIncrementalCPUTime() + " ms, platform " + data.getPlatformIncrementalCPUTime() + " ms");
		System.out.println("CPU load: server " + data.getApplicationServerCPUUtilization() + "%, platform " + data.getPlatformTotalCPUUtilization() + "%");
		System.out.println("storage: DSA " + data.getCicsDsaMemoryUsage() + " bytes, EDSA " + data.getCicsEdsaMemoryUsage() + " bytes");
	}
}
