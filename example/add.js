// Adds two numbers.
function add(first, second) {
    var total = first + second;
    return total
}
var greeting = "héllo </b>";
