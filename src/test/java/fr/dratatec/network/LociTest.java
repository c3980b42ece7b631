package fr.dratatec.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import fr.dratatec.network.algorithm.MinimumSpanningNetwork;
import fr.dratatec.network.dataManagement.dataCleaner;

/**
 * Loci: cleaning of the unvariant ones and weighting of the distances.
 */
public class LociTest {

	private static Node node(String name, Integer... sequence) {
		return new Node(name, new ArrayList<Integer>(Arrays.asList(sequence)), null);
	}

	@Test
	public void deleteUnvariantLocus() throws Exception {
		ArrayList<Node> nodes = new ArrayList<Node>(List.of(node("a", 1, 2, 3, 4), node("b", 1, 3, 3, 5), node("c", 1, 2, 3, 6)));
		dataCleaner.deleteUnvariantLocus(nodes);
		assertEquals(List.of(2, 4), nodes.get(0).getSequence());
		assertEquals(List.of(3, 5), nodes.get(1).getSequence());
		assertEquals(List.of(2, 6), nodes.get(2).getSequence());

		// Equal codes above 127 are equal alleles.
		ArrayList<Node> large = new ArrayList<Node>(List.of(node("a", 1000, 1), node("b", 1000, 2)));
		dataCleaner.deleteUnvariantLocus(large);
		assertEquals(List.of(1), large.get(0).getSequence());

		ArrayList<Node> unequal = new ArrayList<Node>(List.of(node("a", 1, 2), node("b", 1, 2, 3)));
		assertThrows(Exception.class, () -> dataCleaner.deleteUnvariantLocus(unequal));
	}

	@Test
	public void weightedDistances() {
		List<Node> nodes = new ArrayList<Node>(List.of(node("a", 1, 1, 1), node("b", 1, 2, 2), node("c", 2, 1, 2)));
		Network net = new MinimumSpanningNetwork(nodes, new ArrayList<Integer>(List.of(1, 2, 3))).run();
		// a-b differ at loci 2 and 3 (2+3), a-c at 1 and 3 (1+3), b-c at 1 and 2 (1+2): only a-c
		// and b-c are kept.
		assertEquals(2, net.getEdges().size());
		for (Edge edge : net.getEdges()) {
			assertEquals(edge.getNStart().getName().equals("a") ? 4 : 3, edge.getDistance());
		}

		// Equal codes above 127 are equal alleles: a and b differ at one locus only.
		net = new MinimumSpanningNetwork(new ArrayList<Node>(List.of(node("a", 1000, 1), node("b", 1000, 2)))).run();
		assertEquals(1, net.getEdges().get(0).getDistance());
	}
}
